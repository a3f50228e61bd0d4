package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obraren.tool.hi.HiManager;
import com.obraren.tool.network.response.IResponse;

/**
 * Asks for the keep-alive task's state: whether the heartbeat runs. Answers on the main thread.
 */
public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(IResponse<Boolean> response) {
        if (response == null) {
            return;
        }
        MAIN.post(() -> response.onSuccess(HiManager.getInstance().isRunning()));
    }
}
