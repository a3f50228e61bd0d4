package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread with a message queue for small ordered jobs.
 */
public class WorkerDispatcher extends HandlerThread {

    private Handler handler;

    public WorkerDispatcher() {
        super("worker-dispatcher");
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public void post(Runnable task) {
        handler().post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    /**
     * @param inOrder true: after the jobs already queued; false: before them
     */
    public void postQueued(Runnable task, boolean inOrder) {
        if (inOrder) {
            handler().post(task);
        } else {
            handler().postAtFrontOfQueue(task);
        }
    }
}
