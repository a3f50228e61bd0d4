/*
 * Gathers device, locale, screen, network and telephony facts through static methods, each taking
 * a Context where a system service is needed. The Android ID, device ID and status bar height are
 * kept in static fields after a lookup, so later calls skip the system query; these fields are
 * shared by all callers without synchronization. Many lookups catch failures and return a fallback
 * such as an empty string, a default value or 0. Others, like getScreenResolution and
 * copyToClipboard, let a missing service throw.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.obraren.tool.utils.LogUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoUtil {

    /**
     * IMEI缓存，仅在调试提示中读取
     */
    private static String cachedImei;

    /**
     * 缓存AndroidId
     */
    private static String cachedAndroidId;

    /**
     * Null means not yet looked up. getDeviceId stores its result here, including an empty string
     * on Android 10 and later; a null result leaves this null, so the lookup runs again.
     */
    private static String cachedDeviceId;

    /**
     * Builds a lowercase language_country tag, preferring the SIM's country to the locale's:
     * language en with SIM country US gives en_us. If the SIM country cannot be used, the default
     * locale's country is used instead, so zh with CN gives zh_cn, and a locale without a country
     * gives a tag ending in the underscore.
     */
    public static String getLocaleTag(Context context) {
        Locale locale = Locale.getDefault();
        String ret = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                ret = telephonyManager.getSimCountryIso();
                if (ret != null && !ret.equals("")) {
                    ret = String.format("%s_%s", locale.getLanguage().toLowerCase(), ret.toLowerCase());
                }
            }
        } catch (Throwable e) {
            // 读取SIM卡国家失败时使用系统语言区域
        }

        // Reached when there is no TelephonyManager, when the SIM country is null or empty, or
        // when reading it threw.
        if (ret == null || ret.equals("")) {
            ret = String.format("%s_%s", locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (ret == null) {
            ret = "error";
        }

        return ret;
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // Returns width*height in pixels from the default display metrics, for example 1080*1920.
        // The window service is cast without a null check.
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager vm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = vm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Only tests that the platform defines the config_showNavigationBar bool (its identifier
        // is nonzero), not the bool's value. When it is defined, the framework's
        // navigation_bar_height dimension is returned in pixels; otherwise the result is 0.
        if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        // Returns the cached value once a non-null ID has been stored. A null context or a null
        // result stores null, so the next call queries Settings again.
        if (cachedAndroidId != null) {
            LogUtils2.log("getAndroidId from cache : " + cachedAndroidId);
            return cachedAndroidId;
        }
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID
            );
            LogUtils2.log("getAndroidId success : " + cachedAndroidId);
        }
        cachedAndroidId = androidId;
        return androidId;
    }

    /**
     * Uses the text-only setText of ClipboardManager, which replaces the current clip. The service
     * is cast without a null check.
     */
    public static void copyToClipboard(Context context, String text) {
        final ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * 读取系统属性
     */
    private static String getSystemProperty(String key, String defaultValue){
        // Calls the hidden SystemProperties.get(key, default) through reflection. Any reflection
        // or invocation failure returns defaultValue.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            return defaultValue;
        }
        return value;
    }

    /**
     * 获取剪切板内容
     */
    public static CharSequence getClipboardText(Context context) {
        // Returns null when the clipboard holds no text or reading it throws; the stack trace is
        // printed and the exception is not rethrown.
        CharSequence temp = null;
        try {
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            temp = clipboard.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 判断是否为国内手机品牌
     */
    public static boolean isDomesticPhoneBrand() {
        // True as soon as any one of the QMUI brand checks matches; evaluation stops at the first
        // match.
        return QMUIDeviceHelper.isOppo() ||
                QMUIDeviceHelper.isVivo() ||
                QMUIDeviceHelper.isMeizu() ||
                QMUIDeviceHelper.isHuawei() ||
                QMUIDeviceHelper.isZUKZ1() ||
                QMUIDeviceHelper.isZTKC2016() ||
                QMUIDeviceHelper.isXiaomi();
    }

    /**
     * 判断网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Uses the application context for the connectivity service. Only NoSuchFieldError is
        // caught, so other runtime exceptions reach the caller; a null context or a null service
        // yields false.
        boolean networkAvailable = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    networkAvailable = info != null && info.isConnected();
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return networkAvailable;
    }

    /**
     * getRomType returns only ROM_OTHER, ROM_XIAOMI or ROM_HUAWEI; the ROM_CODE_ values are not
     * produced by any method in this class.
     */
    public static final int ROM_CODE_4 = 4;
    public static final int ROM_CODE_5 = 5;
    public static final int ROM_CODE_6 = 6;
    public static final int ROM_OTHER = 1;
    public static final int ROM_XIAOMI = 2;
    public static final int ROM_HUAWEI = 3;


    public static int getRomType() {
        boolean isXiaomi = QMUIDeviceHelper.isXiaomi();
        boolean isHuawei = QMUIDeviceHelper.isHuawei();
        // Xiaomi is tested first, so a device that matches both checks reports ROM_XIAOMI.
        if (isXiaomi){
            return ROM_XIAOMI;
        }else if (isHuawei){
            return ROM_HUAWEI;
        }
        return ROM_OTHER;

    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // The result is one of WIFI, 2G, 3G/4G, UNKNOW or the empty string. No active network, or
        // any exception such as a null ConnectivityManager, gives the empty string.
        String networkType = "";

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return "";
            }
            int type = activeNetInfo.getType();
            // A non-Wi-Fi type other than mobile keeps this default, and so does a mobile subtype
            // not listed below. An active mobile connection with an unlisted subtype therefore
            // returns UNKNOW.
            String mobileType = "UNKNOW";
            if (type == ConnectivityManager.TYPE_WIFI) {//判断是否是WIFI
                networkType = "WIFI";
            } else {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//判断是否是移动网络
                    switch (activeNetInfo.getSubtype()) {
                        //2G 网络
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            mobileType = "2G";
                            break;
                        //3G/4G 网络
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            // LTE is grouped with the 3G subtypes, so an LTE connection reports
                            // 3G/4G.
                            mobileType = "3G/4G";
                            break;
                        default:
                            break;
                    }
                }
                networkType = mobileType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取当前时区名称
     */
    public static String getTimeZoneName() {
        // Short standard-time name of the default zone; daylight time is not applied even while it
        // is in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取当前时区id
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, read through the deprecated Display.getWidth.
        return wm.getDefaultDisplay().getWidth();
    }


    /**
     * -1 marks not yet computed. Only a successful lookup is cached, so after a failure each call
     * repeats the reflection and returns 0.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * 获取状态栏高度, 通过反射内部R类获取，失败时返回0
     */
    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }

        int result;
        try {
            // Reads the framework's internal status_bar_height resource id through reflection and
            // turns the field value into an int via its string form. It then resolves that id to
            // pixels with the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
            cachedStatusBarHeight = result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 判断Wifi是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        boolean networkAvailable = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    networkAvailable = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkAvailable;
    }

    /**
     * Returns the SIM operator code, or 000 when the context is null or the call throws.
     */
    public static String getSimOperator(Context context) {
        String operatorNumber = "000";
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operatorNumber = telephonyManager.getSimOperator();
            } catch (Throwable e) {
                // 读取失败时保留默认值
            }
        }
        return operatorNumber;
    }

    /**
     * Prefers the lowercased SIM country ISO. If that is null, empty or unreadable, the default
     * locale's country is used, which may itself be empty.
     */
    public static String getCountryIso(Context context) {
        String ret = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                ret = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {
            // 读取失败时使用系统区域
        }

        if (ret == null || ret.equals("")) {
            ret = Locale.getDefault().getCountry().toLowerCase();
        }

        return ret;
    }

    /**
     * On API 19 and later, sets the view's height to the status bar height. A view with no layout
     * params is left untouched, and a failed lookup sets the height to 0.
     */
    public static void applyStatusBarHeight(Context context, View statusBar) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            int statusBarHeight = DeviceInfoUtil.getStatusBarHeight(context);
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                statusBar.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * A cache hit returns at once, with a toast in debug mode. On API 29 and later the result is
     * an empty string and no query is made. Below that, a missing READ_PHONE_STATE permission
     * leaves the result null; with the permission, API 26 and later read getImei and older
     * versions read getDeviceId.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (cachedDeviceId != null) {
            LogUtils2.log("getDeviceId from cache : " + cachedDeviceId);
            if (com.obraren.toolutil.DebugSwitch.isDebugMode()) {
                ToastUtils3.showLongToast(context, "缓存中获取imei：" + cachedImei);
            }
            return cachedDeviceId;
        }

        String deviceId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = "";
            LogUtils2.log("getDeviceId fail android version >= 29");
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtils2.log("getDeviceId fail has no permission");
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    deviceId = telephonyManager.getImei();
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }

                if (deviceId == null) {
                    cachedDeviceId = "";
                    LogUtils2.log("getDeviceId success but empty");
                } else {
                    LogUtils2.log("getDeviceId success " + deviceId);
                }
            }
        }

        if (com.obraren.toolutil.DebugSwitch.isDebugMode()) {
            ToastUtils3.showLongToast(context,"获取imei并缓存：" + deviceId);
        }
        // The value stored here replaces anything set earlier in this call. A null result leaves
        // the cache null and the next call repeats the lookup, while an empty string from API 29
        // and later stays cached.
        cachedDeviceId = deviceId;
        return deviceId;
    }
}
