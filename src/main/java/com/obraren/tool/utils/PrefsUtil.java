package com.obraren.tool.utils;

/**
 * Key/value store of the user info (SharedPreferences file "user_prefs").
 */
public final class PrefsUtil {

    private static final String NAME = "user_prefs";

    private PrefsUtil() {
    }

    public static int getInt(String key, int def) {
        return PrefsUtils.getInt(NAME, key, def);
    }

    public static void putInt(String key, int value) {
        PrefsUtils.prefs(NAME).edit().putInt(key, value).apply();
    }
}
