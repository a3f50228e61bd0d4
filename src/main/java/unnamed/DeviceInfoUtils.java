package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.location.LocationManagerCompat;

import com.obraren.tool.network.ApiEndpoints;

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

    /** True when the device's location switch is on (WiFi scan results need it). */
    public static boolean isGpsEnabled() {
        Context context = AppContextHolder.getContext();
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * The url of a request to the app's server: the server address, servicePath + funPath, stamped with
     * the time of the request and whether the user is logged in.
     */
    public static String buildTimestampedKey(String servicePath, String funPath, boolean loggedIn) {
        return ApiEndpoints.getUrl(servicePath + funPath) + "?timestamp=" + System.currentTimeMillis()
                + "&login=" + (loggedIn ? 1 : 0);
    }

    /** A request body with the device description under "device". */
    public static JSONObject wrapWithKey(JSONObject deviceInfo) {
        JSONObject body = new JSONObject();
        try {
            body.put("device", deviceInfo);
        } catch (JSONException ignored) {
            // a plain key: not thrown
        }
        return body;
    }
}
