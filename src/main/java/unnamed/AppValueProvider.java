package unnamed;

import android.content.Context;

/**
 * The app's built-in values that a web page may ask for by name: those of the device description sent
 * with requests and pages ({@link DeviceInfoUtils#buildDeviceInfo(Context)}); "" for a name it doesn't hold.
 */
public final class AppValueProvider {

    private AppValueProvider() {
    }

    public static String getValue(Context context, String key) {
        Object value = DeviceInfoUtils.buildDeviceInfo(context).opt(key == null ? "" : key);
        return value == null ? "" : String.valueOf(value);
    }
}
