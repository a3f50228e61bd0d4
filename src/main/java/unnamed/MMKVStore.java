/*
 * Wraps MMKV in a lazily created singleton that opens named stores and forwards typed reads and
 * writes to them. init must run first: it keeps the Application for SharedPreferences access and
 * initializes the MMKV library. Every accessor goes through getStore, which opens the store with
 * the settings from setProcessMode. When migration is on, getStore also imports the
 * SharedPreferences file of the same name and then clears it. Methods without a store argument use
 * the store named by DEFAULT_MMKV_ID, not the library's default instance.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.HashSet;
import java.util.Set;

/**
 * MMKV 存储类
 */
public class MMKVStore {

    /**
     * Store name used by getDefaultStore and therefore by every method that takes no store
     * argument.
     */
    public static final String DEFAULT_MMKV_ID = "wifi_mmkv";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile MMKVStore instance;
    /**
     * Set by init. getStore dereferences it when migration is on, so with migration enabled init
     * must come before any store access.
     */
    private Application appContext;
    /**
     * Set together with useProcessMode by setProcessMode; it is passed to MMKV only while
     * useProcessMode is true.
     */
    private String processName;
    private boolean useProcessMode;
    /**
     * When true, each getStore call imports the matching SharedPreferences into the store and then
     * clears them.
     */
    private boolean migrateFromSp;

    /**
     * 单例模式
     */
    private MMKVStore() {}

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both constructing one.
     */
    public static MMKVStore getInstance() {
        if (instance == null) {
            synchronized (MMKVStore.class) {
                if (instance == null) {
                    instance = new MMKVStore();
                }
            }
        }
        return instance;
    }

    public void putStringSetInStore(String store, String key, Set<String> value) { getStore(store).putStringSet(key, value);
    }

    public byte[] getBytesInStore(String store, String key, byte[] defaultValue) { return getStore(store).decodeBytes(key, defaultValue);
    }

    public double getDouble(String key) { return getDefaultStore().decodeDouble(key);
    }

    public void clearStore(String store) { getStore(store).clear();
    }

    public void clearDefault() { getDefaultStore().clear();
    }

    public void setLogLevel(MMKVLogLevel level) { MMKV.setLogLevel(level);
    }

    public Set<String> getStringSet2(String key, Set<String> defaultValue) { return getDefaultStore().getStringSet(key, defaultValue);
    }

    /**
     * Opens the store on every call instead of keeping an MMKV reference. An empty or null name
     * selects MMKV's default store and any other name a named store. processName is passed as the
     * extra argument only in process mode.
     */
    public MMKV getStore(String store) {
        MMKV mmkv;
        if (TextUtils.isEmpty(store)) {
            String process = useProcessMode ? processName : null;
            mmkv = MMKV.defaultMMKV(2, process);
        } else if (useProcessMode) {
            mmkv = MMKV.mmkvWithID(store, 2, processName);
        } else {
            mmkv = MMKV.mmkvWithID(store, 2);
        }
        // 从SP迁移数据到MMKV中
        if (migrateFromSp) {
            SharedPreferences sp;
            // An empty name pairs with the app's default preferences, and any other name with the
            // preferences file of that name.
            if (TextUtils.isEmpty(store)) {
                sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            } else {
                sp = appContext.getSharedPreferences(store, 0);
            }
            // A null store returns before the import, so the preferences are left untouched.
            if (mmkv == null) {
                return mmkv;
            }
            mmkv.importFromSharedPreferences(sp);
            // 清空SP数据
            sp.edit().clear().apply();
        }
        return mmkv;
    }

    public void putBooleanInStore(String store, String key, boolean value) { getStore(store).putBoolean(key, value);
    }

    public float getFloat2(String key, float defaultValue) { return getDefaultStore().getFloat(key, defaultValue);
    }

    /**
     * Uses the store named wifi_mmkv, so data written through the key-only methods is kept apart
     * from the store reached with an empty name.
     */
    public MMKV getDefaultStore() { return getStore(DEFAULT_MMKV_ID);
    }

    public void putDouble(String key, double value) { getDefaultStore().encode(key, value);
    }

    public void removeFromStore(String store, String key) { getStore(store).remove(key);
    }

    /**
     * Passes a new empty HashSet as the default on each call.
     */
    public Set<String> getStringSetOrEmpty(String key) { return getDefaultStore().getStringSet(key, new HashSet<>());
    }

    public void remove3(String key) { getDefaultStore().remove(key);
    }

    /**
     * 自定义MMKV存储文件
     */
    public void putIntInStore(String store, String key, int value) { getStore(store).putInt(key, value);
    }

    public boolean contains2(String key) { return getDefaultStore().contains(key);
    }

    public int getInt3(String key, int defaultValue) { return getDefaultStore().getInt(key, defaultValue);
    }

    public float getFloatInStore(String store, String key, float defaultValue) { return getStore(store).getFloat(key, defaultValue);
    }

    /**
     * Takes effect from the next getStore call on, since stores are reopened and migrated on every
     * access.
     */
    public void setMigrateFromSp(boolean z) { migrateFromSp = z;
    }

    public boolean getMigrateFromSp() { return migrateFromSp;
    }

    public boolean getBoolean2(String key, boolean defaultValue) { return getDefaultStore().getBoolean(key, defaultValue);
    }

    public double getDoubleOrDefault(String key, double defaultValue) { return getDefaultStore().decodeDouble(key, defaultValue);
    }

    public boolean getBooleanInStore(String store, String key, boolean defaultValue) { return getStore(store).getBoolean(key, defaultValue);
    }

    public void putParcelableInStore(String store, String key, Parcelable value) { getStore(store).encode(key, value);
    }

    public long getLongInStore(String store, String key, long defaultValue) { return getStore(store).getLong(key, defaultValue);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> type) { return getDefaultStore().decodeParcelable(key, type);
    }

    public void putStringSet2(String key, Set<String> value) { getDefaultStore().putStringSet(key, value);
    }

    /**
     * Both values apply to stores opened after this call; pkg reaches MMKV only while z is true.
     */
    public void setProcessMode(boolean z, String pkg) {
        useProcessMode = z;
        processName = pkg;
    }

    /**
     * Store for account data under a fixed name, following the same migration and process rules as
     * any other store.
     */
    public MMKV getAccountStore() { return getStore("account_shared_file");
    }

    public boolean getBooleanOrFalse(String key) { return getDefaultStore().getBoolean(key, false);
    }

    /**
     * On API level 19 it initializes MMKV with the files/mmkv directory and loads the native
     * library through ReLinker. On every other level it calls the library's context-based
     * initialize and does not use mmkvDir. It must run before any store is opened.
     */
    public void init(Application context) {
        appContext = context;
        String mmkvDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        if (Build.VERSION.SDK_INT == 19) {
            MMKV.initialize(mmkvDir, libName -> ReLinker.loadLibrary(context, libName));
        } else {
            MMKV.initialize(context);
        }
    }

    public void putString2(String key, String value) { getDefaultStore().putString(key, value);
    }

    public String getStringInStore(String store, String key, String defaultValue) { return getStore(store).getString(key, defaultValue);
    }

    public String getStringOrEmpty(String key) { return getDefaultStore().getString(key, "");
    }

    public void putStringInStore(String store, String key, String value) { getStore(store).putString(key, value);
    }

    public void putInt2(String key, int value) { getDefaultStore().putInt(key, value);
    }

    public long getLong2(String key, long defaultValue) { return getDefaultStore().getLong(key, defaultValue);
    }

    public byte[] getBytes(String key) { return getDefaultStore().decodeBytes(key);
    }

    public float getFloatOrZero(String key) { return getDefaultStore().getFloat(key, 0.0f);
    }

    /**
     * 默认MMKV存储文件
     */
    public void putParcelable(String key, Parcelable value) { getDefaultStore().encode(key, value);
    }

    public void putFloatInStore(String store, String key, float value) { getStore(store).putFloat(key, value);
    }

    public void putLongInStore(String store, String key, long value) { getStore(store).putLong(key, value);
    }

    public Set<String> getStringSetInStore(String store, String key, Set<String> defaultValue) { return getStore(store).getStringSet(key, defaultValue);
    }

    public int getIntOrZero(String key) { return getDefaultStore().getInt(key, 0);
    }

    public double getDoubleInStore(String store, String key, double defaultValue) { return getStore(store).decodeDouble(key, defaultValue);
    }

    public void putBytes(String key, byte[] value) { getDefaultStore().encode(key, value);
    }

    public boolean containsInStore(String store, String key) { return getStore(store).contains(key);
    }

    public String getStringOrDefault(String key, String defaultValue) { return getDefaultStore().getString(key, defaultValue);
    }

    public void putBoolean2(String key, boolean value) { getDefaultStore().putBoolean(key, value);
    }

    public void putFloat2(String key, float value) { getDefaultStore().putFloat(key, value);
    }

    public long getLongOrZero(String key) { return getDefaultStore().getLong(key, 0);
    }

    public void putLong2(String key, long value) { getDefaultStore().putLong(key, value);
    }

    public int getIntInStore(String store, String key, int defaultValue) { return getStore(store).getInt(key, defaultValue);
    }

    public byte[] getBytesOrDefault(String key, byte[] defaultValue) { return getDefaultStore().decodeBytes(key, defaultValue);
    }
}
