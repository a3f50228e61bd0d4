/*
 * Runs Runnables on the main thread or on one lazily started background HandlerThread, either at
 * once, posted, or after a delay, and can remove pending ones. The two Handlers and the thread are
 * static and shared by all callers. Each is created on first need, and the cancel methods do
 * nothing before then.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.app.StringCodec;

public class ThreadUtils2 {

    private static Handler backgroundHandler;
    private static Handler mainHandler;
    private static HandlerThread backgroundThread;

    private static void ensureBackgroundThread() {
        // The check is repeated under the class lock so that two first callers do not each start a
        // thread.
        if (backgroundHandler == null) {
            synchronized (ThreadUtils2.class) {
                if (backgroundHandler == null) {
                    backgroundThread = new HandlerThread(StringCodec.decodeText(""));
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    /**
     * A synchronized static method locks on the class, the same lock the inline check in
     * runOnMainThread uses.
     */
    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void cancelBackground(Runnable runnable) {
        if (runnable != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(runnable);
        }
    }

    public static void runOnMainThread(final Runnable runnable, boolean mustPost) {
        if (runnable == null) {
            return;
        }

        if (mainHandler == null) {
            synchronized (ThreadUtils2.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        // With mustPost false on the main thread, the runnable runs synchronously; otherwise it is
        // queued, so the one-argument form always defers.
        if (Looper.myLooper() == Looper.getMainLooper() && !mustPost) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(final Runnable runnable) {
        runOnMainThread(runnable, true);
    }

    public static void runInBackground(final Runnable runnable) {

        if (runnable == null) {
            return;
        }
        ensureBackgroundThread();
        // A call made from the background thread itself runs at once instead of waiting behind the
        // current message.
        if (Looper.myLooper() == backgroundHandler.getLooper()) {
            runnable.run();
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static void runInBackgroundDelayed(final Runnable runnable, long delayMs) {
        if (runnable == null) {
            return;
        }
        ensureBackgroundThread();
        backgroundHandler.postDelayed(runnable, delayMs);
    }

    public static void runOnMainThreadDelayed(final Runnable runnable, long delayMs) {
        if (runnable == null) {
            return;
        }
        ensureMainHandler();
        // Until it fires, cancelMain with the same Runnable instance removes it from the queue.
        mainHandler.postDelayed(runnable, delayMs);
    }

    public static void cancelMain(Runnable runnable) {

        if (runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }
}
