// Stand-in for MobTech's tools SDK (com.mob.tools.utils.ErrorLogger), served by no registry: the SDK's own log,
// which writes a warning with its throwable to logcat.
package com.mob.tools.utils;

import android.util.Log;

public class ErrorLogger {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void warn(Throwable t) {
        Log.w("MobTools", t);
    }
}
