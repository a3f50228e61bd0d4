package com.obraren.tool.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds url query parameters.
 */
public class ParamUtils {

    private static final ParamUtils INSTANCE = new ParamUtils();

    public static ParamUtils getInstance() {
        return INSTANCE;
    }

    /** "name=value", the value url-encoded; "" when the value is empty. */
    public String getParam(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return name + "=" + Uri.encode(value);
    }
}
