package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device description sent along with requests and web pages.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("sysVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("language", Locale.getDefault().toString());
            info.put("timezone", TimeZone.getDefault().getID());
            if (context != null) {
                info.put("packageName", context.getPackageName());
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    info.put("versionName", packageInfo.versionName);
                    info.put("versionCode", packageInfo.versionCode);
                } catch (Exception ignored) {
                    // package not known to the package manager
                }
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                info.put("screen", metrics.widthPixels + "*" + metrics.heightPixels);
                info.put("density", metrics.density);
            }
        } catch (JSONException ignored) {
            // keys are plain strings and values plain types: not thrown
        }
        return info;
    }
}
