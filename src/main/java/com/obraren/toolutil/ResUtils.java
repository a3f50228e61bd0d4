package com.obraren.toolutil;

import android.content.Context;
import android.text.TextUtils;

/**
 * Looks up resources by name.
 */
public class ResUtils {

    /** The id of the drawable with this name in the app's package, or 0 when there is none. */
    public static int getResId(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
