/*
 * Writes error-level logcat lines under one fixed tag, joining the class, the method and up to
 * four values. The outer overloads write only when AppContextHolder2.isEnabled() is true, while
 * AlwaysLog ignores that switch. Shorter overloads pad the missing values with empty strings and
 * chain down to the six-argument form, so a one-value call still prints four space-separated
 * slots.
 */
package unnamed;

import android.util.Log;

public class AdStatsLog {

    public static void logError(String cls, String method, Object s1, Object s2, Object s3) {
        logError(cls, method, s1, s2, s3, "");
    }

    public static void logError(String cls, String method, Object s1, Object s2) {
        logError(cls, method, s1, s2, "");
    }

    public static void logError(String cls, String method, Object s1) {
        logError(cls, method, s1, "");
    }

    /**
     * This form uses a plainer format without '#' or "()" and hands the throwable to Log.e so its
     * stack trace is printed.
     */
    public static void logError(String cls, String method, Object s1, Throwable tr) {
        if (AppContextHolder2.isEnabled()) {

            Log.e("U_ROI_AdStats", cls + " " + method + " " + s1, tr);
        }
    }

    public static void logError(String cls, String method, Object s1, Object s2, Object s3, Object s4) {
        if (AppContextHolder2.isEnabled()) {
            Log.e("U_ROI_AdStats", cls + "# " + method + "(), " + s1 + " " + s2 + " " + s3 + " " + s4);
        }

    }

    // 不检查开关，始终输出日志
    public static class AlwaysLog {
        public static void logError(String cls, String method, Object s1, Object s2, Object s3, Object s4) {

            Log.e("U_ROI_AdStats", cls + "# " + method + "(), " + s1 + " " + s2 + " " + s3 + " " + s4);

        }


        public static void logError(String cls, String method, Object s1, Object s2, Object s3) {
            logError(cls, method, s1, s2, s3, "");
        }


        public static void logError(String cls, String method, Object s1, Throwable tr) {

            Log.e("U_ROI_AdStats", cls + " " + method + " " + s1, tr);
        }

    }

}
