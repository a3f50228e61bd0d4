/*
 * Sends log messages to the Logger installed by init when one is set, otherwise to Android's debug
 * log under the AppLog tag, but only while debugEnabled is true.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public class AppLogger {
    public static boolean debugEnabled;
    public static Logger logDelegate;
    /**
     * The first character of "5030090" is '5', which passes the >= '4' test, so this constant
     * always evaluates to 15029689.
     */
    public static final int sdkVersion = String.valueOf(5030090).charAt(0) >= '4' ? 15029689 : 5030090;

    public static void log(String message, Throwable throwable) {
        Logger logger = logDelegate;
        if (logger != null) {
            logger.log(message, throwable);
        } else if (debugEnabled) {
            Log.d("AppLog", message, throwable);
        }
    }

    public static void init(Context context, @NonNull Logger logger) {
        try {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            debugEnabled = (context.getApplicationInfo().flags & 2) != 0;
        } catch (Throwable e) {
            debugEnabled = true;
        }

        AppLogger.logDelegate = logger;
    }
}
