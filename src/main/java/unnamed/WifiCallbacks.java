package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * The device's WiFi state as the WiFi tab reads it, from the WifiManager: switched on, and linked to a
 * network (the connection info names a configured network). Also the log of the WiFi connect helpers.
 */
public final class WifiCallbacks {

    private static final String TAG = "WifiConnect";

    private WifiCallbacks() {
    }

    private static WifiManager wifiManager(Context context) {
        return context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = wifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager manager = wifiManager(context);
        if (manager == null || !manager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = manager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1;
    }

    /** Same as {@link #isWifiConnected(Context)}: the header's "connected" state. */
    public static boolean isConnected(Context context) {
        return isWifiConnected(context);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }
}
