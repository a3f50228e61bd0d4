/*
 * Writes messages to the Android log under the image loader's tag. A global switch silences
 * everything, and a verbose switch gates only debug output. Every public level method goes through
 * one private printer, which formats arguments, adds a throwable's stack trace when one is given,
 * and prints at the requested priority.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class AppLogger {

    private static final String MESSAGE_FORMAT = "%1$s\n%2$s";
    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads;
     * enabled starts true and verbose starts false.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean verbose;

    private AppLogger() {
    }

    public static void setVerbose(boolean verbose) {
        AppLogger.verbose = verbose;
    }

    @Deprecated
    public static void disableLogging() {
        setEnabled(false);
    }

    public static void debug(String message, Object... args) {
        if (verbose) {
            printLog(Log.DEBUG, null, message, args);
        }
    }

    public static void error(String message, Object... args) {
        printLog(Log.ERROR, null, message, args);
    }

    private static void printLog(int priority, Throwable ex, String message, Object... args) {
        if (!enabled) {
            return;
        }

        // Formatting runs only when arguments are passed, so a message with a literal percent sign
        // can be logged bare.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (ex != null) {
            if (message == null) {
                message = ex.getMessage();
            }
            message = String.format(MESSAGE_FORMAT, message, Log.getStackTraceString(ex));
        }

        Log.println(priority, ImageLoader.TAG, message);
    }

    public static void info(String message, Object... args) {
        printLog(Log.INFO, null, message, args);
    }

    public static void errorWithThrowable(Throwable ex, String message, Object... args) {
        printLog(Log.ERROR, ex, message, args);
    }

    @Deprecated
    public static void enableLogging() {
        setEnabled(true);
    }

    public static void warn(String message, Object... args) {
        printLog(Log.WARN, null, message, args);
    }

    public static void logThrowable(Throwable ex) {
        // The null message makes the printer fall back to the throwable's own message.
        printLog(Log.ERROR, ex, null);
    }

    public static void setEnabled(boolean enabled) {
        AppLogger.enabled = enabled;
    }
}
