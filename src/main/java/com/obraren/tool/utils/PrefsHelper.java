package com.obraren.tool.utils;

/**
 * Key/value store of the statistics module (SharedPreferences file "statistics_prefs").
 */
public final class PrefsHelper {

    private static final String NAME = "statistics_prefs";

    private PrefsHelper() {
    }

    public static boolean getBoolean(String key, boolean def) {
        return PrefsUtils.getBoolean(NAME, key, def);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsUtils.prefs(NAME).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return PrefsUtils.getInt(NAME, key, def);
    }

    public static void putInt(String key, int value) {
        PrefsUtils.prefs(NAME).edit().putInt(key, value).apply();
    }
}
