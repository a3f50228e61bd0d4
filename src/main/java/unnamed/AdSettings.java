/*
 * Keeps a process-wide singleton of ad and feature switches in two stores. One is an in-memory
 * map, valueCache, that lasts only as long as the process; the other is app preferences reached
 * through PrefsHelper. Cache getters return a per-key default until that key is put in the map:
 * true for flags two and three, false for the other flags, and empty text for strings. Persisted
 * reads fall back to the default passed to getBoolean or getString. The eighth switch feeds
 * isAdAllowed, isAdBlocked and setFeatureAndPost, while getVersionCode and setDebugValue go
 * through DebugPrefs instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.debug.DebugPrefs;
import com.obraren.tool.utils.ContextUtils;
import com.obraren.tool.utils.FeatureFlags;
import com.obraren.tool.utils.LogUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AdSettings {

    /**
     * Keys into valueCache; flagKey8 is instead used as a preference key. Each instance field is
     * decoded when the singleton is constructed.
     */
    private final String flagKey1 = StringCodec.decodeText("");
    private final String flagKey2 = StringCodec.decodeText("");
    private final String flagKey3 = StringCodec.decodeText("");
    private final String flagKey4 = StringCodec.decodeText("");
    private final String flagKey5 = StringCodec.decodeText("");
    private final String stringKey1 = StringCodec.decodeText("");
    private final String stringKey2 = StringCodec.decodeText("");
    private final String flagKey6 = StringCodec.decodeText("");
    private final String flagKey7 = StringCodec.decodeText("");
    private final String flagKey8 = StringCodec.decodeText("");
    /**
     * Static, unlike the other keys, and used only by getOverride and setOverride against
     * valueCache.
     */
    private static final String overrideKey = StringCodec.decodeText("");

    private static final Set<String> presetKeys = new HashSet<>();

    private static Boolean supportedCache = null;

    static {
        presetKeys.add(StringCodec.decodeText(""));
        presetKeys.add(StringCodec.decodeText(""));
        presetKeys.add(StringCodec.decodeText(""));
        presetKeys.add(StringCodec.decodeText(""));
        presetKeys.add(StringCodec.decodeText(""));
        presetKeys.add(StringCodec.decodeText(""));

    }

    /**
     * Never persisted, so its entries vanish on process restart. Getters cast without checking, so
     * each key must hold the type its getter expects: Boolean for flag keys, String for string
     * keys.
     */
    private HashMap<String, Object> valueCache = new HashMap<>();

    /**
     * Plain holder that is null until setListener replaces it; getListener hands it back.
     */
    private Filter listener;

    /**
     * 根据设备id获取id的最尾数字是否为偶数
     *
     * @param context context
     * @return true 表示最尾数字是偶数 false 表示最尾数字是奇数 or empty
     */
    public static boolean isEvenDeviceId(Context context) {
        String deviceId;
        // Chooses the ID source. With the feature flag on it reads the Android ID; otherwise it
        // uses an empty ID when the SDK disables Android ID, or else the ContextUtils device ID.
        if (FeatureFlags.isEnabled()) {
            deviceId = AndroidIdUtils.getAndroidId(context);
        } else {
            if (SceneAdSdk.isDisableAndroidId()) {
                deviceId = "";
            } else {
                deviceId = ContextUtils.getDeviceId(context);
            }
        }

        // Null or empty yields false here, which also keeps charAt from running on an empty
        // string.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // Integer.valueOf(char) widens the char to its UTF-16 code rather than parsing a digit.
        // For '0' to '9' the codes are 48 to 57, so parity matches the digit: '7' becomes 55,
        // which is odd, so the result is false. A letter uses its code instead, so 'b' becomes 98
        // and the result is true.
        int lastWord = Integer.valueOf(deviceId.charAt(deviceId.length() - 1));
        return lastWord % 2 == 0;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once built, and the second
     * check inside the lock stops two threads from both constructing. This depends on instance
     * being volatile.
     */
    public static AdSettings getInstance() {
        if (instance == null) {
            synchronized (AdSettings.class) {

                if (instance == null) {

                    instance = new AdSettings();
                }

            }
        }

        return instance;
    }

    /**
     * Volatile so a thread passing the outer null check sees a fully constructed instance, key
     * fields included.
     */
    private static volatile AdSettings instance;

    public boolean isFlagThreeOn() {
        // Absent key means true; only the cache is consulted, never preferences.
        if (valueCache.containsKey(flagKey3)) {

            return (boolean) valueCache.get(flagKey3);
        }
        return true;
    }

    /**
     * 读取第八个开关，未保存时取默认值
     */
    public boolean isAdAllowed() {
        // isSupported returns true, so the result is the saved eighth switch, or true when it was
        // never saved.
        if (isSupported()) {
            PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
            if (debugPrefs.contains(flagKey8)) {
                return debugPrefs.getBoolean(flagKey8, true);
            }

            // Reached when the eighth switch was never saved; this evaluates to true.
            return isSupported();
        }
        return false;
    }

    /**
     * 已保存的标记为true时返回false，否则返回第八个开关
     */
    public boolean isAdBlocked() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        // A separate saved flag, defaulting to false, takes precedence. When it is true the answer
        // is false whatever the eighth switch holds. Example: the flag is unsaved and the switch
        // is saved as false, so this returns false; if neither is saved, it returns true.
        if (debugPrefs.getBoolean(StringCodec.decodeText(""), false)) {
            return false;
        }
        return isAdAllowed();

    }

    /**
     * 保存第八个开关并发送粘性事件
     */
    public AdSettings setFeatureAndPost(boolean ad) {
        if (isSupported()) {
            PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
            // The write and commit2 happen before isAdBlocked runs, so the posted value is
            // computed after the new switch is stored.
            debugPrefs.putBoolean(flagKey8, ad);
            debugPrefs.commit2();
            // Sticky posting makes EventBus keep this last value, so subscribers registering later
            // still receive it.
            EventBus.getDefault().postSticky(new FlagHolder2(isAdBlocked()));
            return this;
        }
        return this;
    }


    public boolean isAdAllowedNow() {
            return isAdAllowed();

    }

    public boolean isFlagTwoOn() {
        if (valueCache.containsKey(flagKey2)) {
            return (boolean) valueCache.get(flagKey2);
        }
        return true;
    }

    public boolean readFlagOne() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        // Default false when never saved.
        return debugPrefs.getBoolean(StringCodec.decodeText("")
        , false);
    }

    public void persistFlagOne(boolean standard) {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        // Written with commit2, whereas the other persistFlag setters here use applyAsync.
        debugPrefs.putBoolean(StringCodec.decodeText("")
        , standard);
        debugPrefs.commit2();
    }

    public AdSettings persistFlagTwo(boolean newAreaActivity) {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putBoolean(StringCodec.decodeText("")
        , newAreaActivity);
        debugPrefs.applyAsync();
        return this;
    }

    public AdSettings persistFlagThree(boolean value) {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putBoolean(StringCodec.decodeText("")
        , value);
        debugPrefs.applyAsync();
        return this;
    }

    public AdSettings persistFlagFour(boolean value) {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putBoolean(StringCodec.decodeText("")
        , value);
        debugPrefs.applyAsync();
        return this;
    }

    /**
     * 文本非空且包含标记时保存为true
     */
    public AdSettings persistFlagFromText(String text) {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        // Null or empty text stores false; otherwise it stores whether the text contains the
        // decoded marker. The entry is overwritten on every call.
        debugPrefs.putBoolean(StringCodec.decodeText(""),
                !TextUtils.isEmpty(text) && text.contains(StringCodec.decodeText("")));
        debugPrefs.commit2();
        return this;
    }

    public boolean readFlagTwo() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        return debugPrefs.getBoolean(StringCodec.decodeText("")
        , false);
    }

    public boolean readFlagThree() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        return debugPrefs.getBoolean(StringCodec.decodeText("")
        , false);
    }

    public boolean readFlagSix() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        // Defaults to true when unsaved, unlike the other persisted boolean reads here, which
        // default to false.
        return debugPrefs.getBoolean(StringCodec.decodeText("")
        , true);
    }

    public void setFlagTwoCache(boolean adSwitch) {
        // Only the in-memory map changes; readFlagTwo reads preferences and is not affected by
        // this.
        valueCache.put(flagKey2, adSwitch);
    }

    public boolean isFlagSixSet() {
        if (valueCache.containsKey(flagKey6)) {
            return (boolean) valueCache.get(flagKey6);
        }
        return false;
    }

    public boolean isFlagSevenSet() {
        if (valueCache.containsKey(flagKey7)) {
            return (boolean) valueCache.get(flagKey7);
        }
        return false;
    }

    public boolean isFlagOneOn() {
        if (valueCache.containsKey(flagKey1)) {
            return (boolean) valueCache.get(flagKey1);
        }
        return false;
    }

    public void setFlagSix(boolean sixSwitch) {
        // Cache-only, like setFlagSeven; isFlagSixSet and isFlagSevenSet read false until these
        // are called.
        valueCache.put(flagKey6, sixSwitch);
    }

    public void setFlagSeven(boolean seventSwitch) {
        valueCache.put(flagKey7, seventSwitch);
    }

    public void persistString(String Sting) {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putString(StringCodec.decodeText(""),
                Sting);
        debugPrefs.applyAsync();
    }

    public void persistTrimmedString(String text) {
        // Null or empty input returns early and keeps any earlier saved value. Whitespace-only
        // input passes this check and is stored as an empty string after trimming.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putString(StringCodec.decodeText(""),
                text.trim());
        debugPrefs.applyAsync();
    }

    @Nullable
    public String readNullableString() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        // Yields null when nothing was saved, whereas readPersistedString and readSavedText fall
        // back to an empty string.
        String result = debugPrefs.getString(StringCodec.decodeText("")
        , null);
        return result;
    }

    public String readPersistedString() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        String result = debugPrefs.getString(StringCodec.decodeText("")
        , "");
        return result;
    }

    public String readSavedText() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        String result = debugPrefs.getString(StringCodec.decodeText("")
        , "");
        return result;
    }

    public boolean readFlagFour() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        return debugPrefs.getBoolean(StringCodec.decodeText(""),
                false);
    }

    public void saveStoredValue(String value) {
        // Writes both stores. getStoredValue and hasStoredString read only the cache, so after a
        // restart they report nothing until this is called again.
        valueCache.put(stringKey1, value);
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putString(StringCodec.decodeText(""),
                value);
        debugPrefs.applyAsync();
    }

    public boolean hasStoredString() {
        return valueCache.containsKey(stringKey1);
    }

    public boolean readFlagFive() {
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());

        return debugPrefs.getBoolean(StringCodec.decodeText(""),
                false);
    }

    public boolean getOverride() {
        boolean override = false;
        // False unless setOverride has put a value in this process.
        if (valueCache.containsKey(overrideKey)) {
            override = (boolean) valueCache.get(overrideKey);
        }
        return override;
    }

    public AdSettings setOverride(boolean override) {
        valueCache.put(overrideKey, override);

        return this;
    }

    public void setStoredText(String text) {
        valueCache.put(stringKey2, text);
    }

    public String getStoredText() {
        if (valueCache.containsKey(stringKey2)) {
            return (String) valueCache.get(stringKey2);
        }
        return "";
    }

    public String getStoredValue() {
        if (valueCache.containsKey(stringKey1)) {
            return (String) valueCache.get(stringKey1);
        }
        return "";
    }

    public void setListener(Filter l) {
        listener = l;
    }

    public Filter getListener() {
        return listener;
    }

    public int getVersionCode() {
        // The value is kept as a string and parsed. A non-numeric stored string makes parseInt
        // throw NumberFormatException, which is not caught here.
        String vercode = DebugPrefs.getInstance()
                .getString(StringCodec.decodeText(""), StringCodec.decodeText(""));
        int tmp = Integer.parseInt(vercode);
        // A parsed 0 falls back to the installed package's version code from DeviceUtils; any
        // other number, such as 120, is returned as is.
        if (tmp == 0) {
            tmp = DeviceUtils.getVersionCode(Utils.getApp(), Utils.getApp().getPackageName());
        }
        return tmp;
    }

    public void setDebugValue(int value) {
        DebugPrefs debugPrefs = DebugPrefs.getInstance();
        // Stored as a string, for example 120 becomes "120", because DebugPrefs is written with
        // putString.
        debugPrefs.putString(StringCodec.decodeText(""),
                String.valueOf(value));
    }

    public void setFlagAndLog(boolean log) {
        // The message is the decoded prefix followed by the boolean, for example ending in "true".
        LogUtils2.log(StringCodec.decodeText("")
                , StringCodec.decodeText("") + log);
        PrefsHelper debugPrefs = PrefsHelper.getAppPrefs(Utils.getApp());
        debugPrefs.putBoolean(StringCodec.decodeText("")
                , log);
        debugPrefs.applyAsync();
    }

    /**
     * Constant true, so every isSupported branch above takes its supported path.
     */
    private static boolean isSupported() {
        return true;
    }
}
