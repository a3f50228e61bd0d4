package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs delayed tasks on the main thread (the WiFi connect timeout).
 */
public class TaskHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
