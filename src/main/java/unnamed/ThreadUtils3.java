/*
 * Schedules work on four targets: the main thread through one lazily created Handler, a
 * WorkerDispatcher thread started on first use, a shared ThreadPoolExecutor built on first use,
 * and the executor from ExecutorHolder. Each target is created only when a method first needs it.
 * The Handler and worker entry points return early on a null task. runOnUi always posts, while
 * runOnUiThread with postImmediately false runs the action inline when already on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils3 {
    /**
     * Gives every thread it creates the same name, fixed at construction.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        String threadName;

        NamedThreadFactory(String name) {
            threadName = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, threadName);
        }
    }

    private static Handler mainHandler;
    private static WorkerDispatcher workerDispatcher;
    /**
     * Built on the first executeNamed call and reused after that, so the name passed on that first
     * call names all of its threads.
     */
    private static ThreadPoolExecutor workerExecutor;

    public static void runOnUiThread(Runnable action, boolean postImmediately) {
        if (action == null) return;

        ensureMainHandler();
        // Runs inline only on the main thread and only when postImmediately is false. Otherwise
        // the action is queued behind pending messages, even when the caller is already on the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper() && !postImmediately) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * Delayed post to the worker dispatcher, which is started on first use.
     */
    public static void postWorkerDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        ensureWorker();
        workerDispatcher.postDelayed(task, delayMillis);
    }

    public static void postUiDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runOnPool(Runnable task) {
        executeNamed(task, "");
    }

    public static void runOnExecutor(Runnable task) {
        ExecutorHolder.getInstance().execute(task);
    }

    public static void executeNamed(Runnable task, String name) {
        try {
            if (workerExecutor == null) {
                // Core 10, maximum 128, idle timeout 30 seconds. ThreadPoolExecutor adds threads
                // beyond the core only when the queue refuses a task, and this LinkedBlockingQueue
                // has no bound, so tasks beyond the 10 core threads wait in the queue.
                workerExecutor = new ThreadPoolExecutor(10, 128, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                        new NamedThreadFactory(name));
            }

            // Any exception from building the pool or from execute, including one caused by a null
            // task, is swallowed and the task is dropped.
            workerExecutor.execute(task);
        } catch (Exception e) {
        }
    }

    /**
     * Same as postWorkerQueued with the flag set to true.
     */
    public static void runOnWorker(Runnable task) {
        postWorkerQueued(task, true);
    }

    /**
     * Removes pending posts of this Runnable from the main Handler; an instance that is already
     * running is not affected.
     */
    public static void removeFromUi(Runnable token) {
        if (token == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.removeCallbacks(token);
    }

    /**
     * synchronized so that concurrent first calls create and start only one dispatcher.
     */
    private static synchronized void ensureWorker() {
        if (workerDispatcher == null) {
            workerDispatcher = new WorkerDispatcher();
            workerDispatcher.start();
        }
    }

    public static synchronized void postToWorker(Runnable command) {
        if (command == null) {
            return;
        }
        ensureWorker();
        workerDispatcher.post(command);
    }

    public static void postWorkerQueued(Runnable task, boolean flag) {
        if (task == null) {
            return;
        }
        ensureWorker();
        workerDispatcher.postQueued(task, flag);
    }

    /**
     * synchronized so that only one Handler is created; it is bound to the main Looper whichever
     * thread calls first.
     */
    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Always posts, even from the main thread, because it passes true for postImmediately.
     */
    public static void runOnUi(Runnable action) {
        runOnUiThread(action, true);
    }
}
