package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread with a queue (ThreadUtils3): tasks run in order, off the main thread.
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
     * Queues the task behind the ones already posted; with {@code runNowIfOnWorker} a task posted from the worker
     * thread itself runs at once.
     */
    public void postQueued(Runnable task, boolean runNowIfOnWorker) {
        if (runNowIfOnWorker && Thread.currentThread() == this) {
            task.run();
        } else {
            handler().post(task);
        }
    }
}
