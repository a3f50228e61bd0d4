/*
 * Holds one shared TestRunner built from ContextProvider.get() and the given Instrumentation
 * class. init overwrites the field each time it is called, and stop does nothing before init.
 */
package unnamed;

import android.app.Instrumentation;

public class SyncManager {

    public static final String TAG = "sync." + SyncManager.class.getSimpleName();

    public static TestRunner syncInstance;

    public static void init(Class<? extends Instrumentation> instrumentationClz) {
        syncInstance = new TestRunner(ContextProvider.get(), instrumentationClz, null, null);
    }

    public static void stop() {
        if (syncInstance != null) {
            syncInstance.finish();
        }
    }
}
