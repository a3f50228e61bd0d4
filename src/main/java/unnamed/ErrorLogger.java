package unnamed;

import android.util.Log;

/** The infoc client's log: its debug lines and the errors it catches go to logcat under "infoc". */
public final class ErrorLogger {

    private static final String TAG = "infoc";

    private ErrorLogger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
