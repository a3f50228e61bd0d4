package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared thread pool for background jobs.
 */
public class ExecutorHolder {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
