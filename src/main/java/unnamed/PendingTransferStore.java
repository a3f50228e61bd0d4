/*
 * A process-wide singleton that parks one route (a tag plus a JumpTarget class) and one
 * CloseListener until something takes them. Each take returns the stored value and clears it, so a
 * value is handed out at most once. A second take returns null until the value is set again. Each
 * set replaces any value not yet taken.
 */
package unnamed;

import android.util.Pair;

import com.obraren.sceneadsdk.base.common.JumpTarget;

public class PendingTransferStore {

    /**
     * volatile together with the second null check inside the lock makes every thread see one
     * fully built instance.
     */
    private static volatile PendingTransferStore instance;

    private Pair<String, Class<? extends JumpTarget>> pendingRoute;
    private CloseListener pendingLoader;

    public static PendingTransferStore getInstance() {
        if (instance == null) {
            synchronized (PendingTransferStore.class) {
                if (instance == null) {
                    instance = new PendingTransferStore();
                }
            }
        }
        return instance;
    }

    public Pair<String, Class<? extends JumpTarget>> takePendingRoute() {
        Pair<String, Class<? extends JumpTarget>> route = pendingRoute;
        pendingRoute = null;
        return route;
    }

    public CloseListener takePendingLoader() {
        CloseListener loader = pendingLoader;
        pendingLoader = null;
        return loader;
    }

    public void setPendingRoute(String tag, Class<? extends JumpTarget> jumpClass) {
        pendingRoute = new Pair<>(tag, jumpClass);
    }

    public void setPendingLoader(CloseListener loader) {
        pendingLoader = loader;
    }
}
