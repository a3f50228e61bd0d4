package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/**
 * Log output of the crash reporter.
 */
public final class CrashReportLogger {

    private CrashReportLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag == null || tag.isEmpty() ? "CrashReport" : tag, String.valueOf(msg));
    }
}
