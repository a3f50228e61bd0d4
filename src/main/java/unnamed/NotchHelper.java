/*
 * Adjusts Activity windows for display cutouts and measures the top cutout inset.
 * enableNotchSupport first applies the API 28+ short-edges cutout mode and then the Xiaomi flag
 * path. That path only acts on API 26 and 27 Xiaomi devices that report a notch. The notch height
 * is computed once through QMUINotchHelper and kept in a static field shared by all callers.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.qmuiteam.qmui.util.QMUINotchHelper;

import java.lang.reflect.Method;

public class NotchHelper {

    /**
     * -1 means not yet measured. The safe top inset of the first non-null activity is kept and
     * returned for every later activity.
     */
    private static int cachedNotchHeight = -1;

    /**
     * FLAG_NOTCH_A and FLAG_NOTCH_B are ORed to 0x300 and passed to Window.addExtraFlags.
     */
    public static final int FLAG_NOTCH_A = 0x00000100;

    public static final int FLAG_NOTCH_B = 0x00000200;

    public static final int FLAG_NOTCH_C = 0x400;

    /**
     * 适配全面屏手机，允许内容延伸到刘海区域（Android 9及以上）
     */
    public static void enableShortEdgesMode(Activity act) {
        // layoutInDisplayCutoutMode exists from API 28 on; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            act.getWindow().setAttributes(lp);
        }
    }

    public static void enableNotchSupport( Activity activity) {
        NotchHelper.enableShortEdgesMode(activity);
        NotchHelper.applyXiaomiNotch(activity);
    }

    public static void applyXiaomiNotch( Activity activity) {
        NotchHelper.addXiaomiNotchFlag(activity);
    }

    /**
     * 获取刘海屏或水滴屏高度，结果会被缓存
     */
    public static int getNotchHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (cachedNotchHeight == -1) {
            cachedNotchHeight = QMUINotchHelper.getSafeInsetTop(activity);
        }
        return cachedNotchHeight;
    }

    /**
     * Unlike the copy in DeviceInfoUtil, this version prints the stack trace on failure before
     * returning the default.
     */
    private static String getSystemProperty(String key, String defaultValue){
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 判断是否有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        return QMUINotchHelper.hasNotch(activity);
    }

    /**
     * Android 8.x 的小米刘海屏机型，通过反射为窗口添加刘海区域显示标志
     */
    public static void addXiaomiNotchFlag(Activity activity) {
        // All three conditions must hold: the API level is exactly 26 or 27, Build.BRAND equals
        // lowercase xiaomi by a case-sensitive compare, and the ro.miui.notch property equals 1,
        // with 0 assumed when it cannot be read.
        if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27)
                && Build.BRAND.equals("xiaomi")
                && getSystemProperty("ro.miui.notch", "0").equals("1")) {
            try {
                // addExtraFlags is found through reflection. If the lookup or the call fails, the
                // stack trace is printed and the window is left unchanged.
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                method.invoke(activity.getWindow(), FLAG_NOTCH_A | FLAG_NOTCH_B);

            } catch (Exception e) {
                e.printStackTrace();
            }// catch
        }// if
    }// static
}
