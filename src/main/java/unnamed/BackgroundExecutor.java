/*
 * Runs background tasks on one worker thread, so tasks execute one at a time in the order they
 * were submitted.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述：单线程后台任务执行器
 *
 */
public class BackgroundExecutor {

    private final ExecutorService executor;

    /**
     * The constructor is public, so each extra instance gets its own separate thread.
     */
    public BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    private static class InstanceHolder {
        /**
         * The holder class creates the shared instance on the first getInstance call, and JVM
         * class initialisation makes that creation thread-safe.
         */
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutor.InstanceHolder.INSTANCE;
    }

    public static void runInBackground(Runnable task) {
        getInstance().execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
