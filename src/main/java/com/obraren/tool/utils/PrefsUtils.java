package com.obraren.tool.utils;

import android.content.SharedPreferences;

import unnamed.AppContextHolder;

/**
 * Key/value store on SharedPreferences (file "tool_prefs") of the application context. A value
 * stored under a key with another type reads as the default.
 */
public final class PrefsUtils {

    private static final String NAME = "tool_prefs";

    private PrefsUtils() {
    }

    static SharedPreferences prefs(String name) {
        return AppContextHolder.getContext().getSharedPreferences(name, 0);
    }

    static int getInt(String name, String key, int def) {
        try {
            return prefs(name).getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    static long getLong(String name, String key, long def) {
        try {
            return prefs(name).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    static boolean getBoolean(String name, String key, boolean def) {
        try {
            return prefs(name).getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    static String getString(String name, String key, String def) {
        try {
            return prefs(name).getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String getString(String key, String def) {
        return getString(NAME, key, def);
    }

    public static void putString(String key, String value) {
        prefs(NAME).edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(NAME, key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs(NAME).edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return getInt(NAME, key, def);
    }

    public static void putInt(String key, int value) {
        prefs(NAME).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(NAME, key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(NAME).edit().putBoolean(key, value).apply();
    }
}
