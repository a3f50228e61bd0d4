/*
 * Typed wrapper over one private SharedPreferences file, named by the caller, where every write
 * commits synchronously. Missing keys read back as fixed defaults: "", 0, 0L, 0f or false, except
 * where the caller supplies its own default. Since a stored zero or empty value looks the same as
 * a missing key, use containsKey to tell them apart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store backed by SharedPreferences.
 */
public class KeyValueStore {
    private SharedPreferences prefs;

    public KeyValueStore(Context context, String storeName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its success flag is not returned
        // here.
        editor.commit();
    }

    public String getString(String key) {
        // A missing key yields "" rather than null.
        return prefs.getString(key, "");
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean removeKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // The only writer that returns the commit result, true when the removal was persisted.
        return editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Lets callers choose the default used when the key is absent, unlike getBoolean which always
     * falls back to false.
     */
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }
}
