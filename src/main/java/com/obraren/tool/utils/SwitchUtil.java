package com.obraren.tool.utils;

/**
 * On/off switches of the tool module (SharedPreferences file "tool_switches").
 */
public final class SwitchUtil {

    private static final String NAME = "tool_switches";

    private SwitchUtil() {
    }

    public static void putBoolean(String key, boolean on) {
        PrefsUtils.prefs(NAME).edit().putBoolean(key, on).apply();
    }

    public static boolean isOn(String key) {
        return PrefsUtils.getBoolean(NAME, key, false);
    }
}
