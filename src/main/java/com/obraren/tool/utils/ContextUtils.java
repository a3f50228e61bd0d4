package com.obraren.tool.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id as the system reports it (Settings.Secure.ANDROID_ID), untouched by the local
 * records that AndroidIdUtils may prefer in debug builds.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The system's own id, to compare with the one the app uses. */
    public static String getContextValue(Context context) {
        return getDeviceId(context);
    }

    /** The system's own id, written back when the local record is cleared. */
    public static String getAppId(Context context) {
        return getDeviceId(context);
    }
}
