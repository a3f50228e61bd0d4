// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its log helper.
// Writes to android.util.Log while debug logging is on (off unless setDebug(true)); errors always.
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

public final class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";
    private static volatile boolean debug;

    private LogUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isLogEnable() {
        return debug;
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void logv(String tag, String msg) {
        if (debug) {
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (debug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (debug) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (debug) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable error) {
        Log.e(tag(tag), String.valueOf(error), error);
    }
}
