// Stand-in for Tencent MMKV (com.tencent.mmkv): the served AAR needs its native store, which does not load on the JVM.
// Each MMKV id is kept in a private SharedPreferences file ("mmkv_<id>") of the initialised context, so values persist
// like MMKV's own files; doubles, byte arrays and Parcelables are stored encoded as strings.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static Context appContext;
    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            if (app != appContext) {
                instances.clear(); // stores of another application (an earlier test's) are not this app's files
            }
        }
        appContext = app;
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static String initialize(String dir, LibLoader loader) {
        // The JVM needs no native library: the loader is not called.
        rootDir = dir;
        return rootDir;
    }

    /** Lets code that runs before Application.attachBaseContext (tests) name the context. */
    public static void initialize(Context context, String dir) {
        initialize(context);
        rootDir = dir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static MMKVLogLevel getLogLevel() {
        return logLevel;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return mmkvWithID(mmapID);
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null || all.isEmpty()) {
            return 0;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) continue;
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Set) {
                @SuppressWarnings("unchecked") Set<String> set = (Set<String>) value;
                editor.putStringSet(key, set);
            }
        }
        editor.commit();
        return all.size();
    }

    // ---- encode / decode ----

    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return true; }

    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).apply(); return true; }

    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).apply(); return true; }

    public boolean encode(String key, float value) { prefs.edit().putFloat(key, value).apply(); return true; }

    public boolean encode(String key, String value) { prefs.edit().putString(key, value).apply(); return true; }

    public boolean encode(String key, Set<String> value) { prefs.edit().putStringSet(key, value).apply(); return true; }

    public boolean encode(String key, double value) {
        prefs.edit().putString(key, String.valueOf(value)).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            removeValueForKey(key);
        } else {
            prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) { return getBoolean(key, defaultValue); }

    public int decodeInt(String key, int defaultValue) { return getInt(key, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return getLong(key, defaultValue); }

    public String decodeString(String key, String defaultValue) { return getString(key, defaultValue); }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0d);
    }

    public double decodeDouble(String key, double defaultValue) {
        try {
            String text = prefs.getString(key, null);
            return text == null ? defaultValue : Double.parseDouble(text);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        try {
            String text = prefs.getString(key, null);
            return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field creatorField = tClass.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) creatorField.get(null);
            return creator == null ? defaultValue : creator.createFromParcel(parcel);
        } catch (Exception e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    // ---- SharedPreferences ----

    @Override public Map<String, ?> getAll() { return prefs.getAll(); }

    @Override public String getString(String key, String defValue) {
        try { return prefs.getString(key, defValue); } catch (ClassCastException e) { return defValue; }
    }

    @Override public Set<String> getStringSet(String key, Set<String> defValues) {
        try { return prefs.getStringSet(key, defValues); } catch (ClassCastException e) { return defValues; }
    }

    @Override public int getInt(String key, int defValue) {
        try { return prefs.getInt(key, defValue); } catch (ClassCastException e) { return defValue; }
    }

    @Override public long getLong(String key, long defValue) {
        try { return prefs.getLong(key, defValue); } catch (ClassCastException e) { return defValue; }
    }

    @Override public float getFloat(String key, float defValue) {
        try { return prefs.getFloat(key, defValue); } catch (ClassCastException e) { return defValue; }
    }

    @Override public boolean getBoolean(String key, boolean defValue) {
        try { return prefs.getBoolean(key, defValue); } catch (ClassCastException e) { return defValue; }
    }

    @Override public boolean contains(String key) { return prefs.contains(key); }

    @Override public Editor edit() { return this; }

    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // ---- Editor: MMKV writes at once, so commit/apply have nothing left to do ----

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }

    @Override public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }

    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }

    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }

    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }

    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }

    @Override public Editor remove(String key) { removeValueForKey(key); return this; }

    @Override public Editor clear() { clearAll(); return this; }

    @Override public boolean commit() { return true; }

    @Override public void apply() { }
}
