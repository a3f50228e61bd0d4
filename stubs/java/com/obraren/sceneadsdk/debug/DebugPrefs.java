// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its debug preferences, kept
// in the app's private SharedPreferences file "scene_debug".
package com.obraren.sceneadsdk.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class DebugPrefs {

    private static final DebugPrefs INSTANCE = new DebugPrefs();

    public static DebugPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("scene_debug", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
