package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The WiFi connect helpers' view of the device: whether it is linked to an access point, and asking it
 * to connect again to a network it has a configuration for.
 */
public final class NetworkStateConverter {

    private NetworkStateConverter() {
    }

    /** Enables the saved configuration of the scan result's network, so the device connects to it again. */
    public static boolean reconnect(WifiManager wifiManager, @Nullable ScanResult scanResult) {
        WifiConfiguration config = findConfiguration(wifiManager, scanResult);
        return config != null && wifiManager.enableNetwork(config.networkId, true);
    }

    /** True when the device is linked to the access point with this BSSID. */
    public static boolean isConnectedTo(WifiManager wifiManager, @Nullable Object bssid) {
        if (bssid == null || wifiManager == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1 && bssid.equals(info.getBSSID());
    }

    @Nullable
    static WifiConfiguration findConfiguration(WifiManager wifiManager, @Nullable ScanResult scanResult) {
        if (wifiManager == null || scanResult == null) {
            return null;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        String quoted = "\"" + scanResult.SSID + "\"";
        for (WifiConfiguration config : configs) {
            if (quoted.equals(config.SSID) || scanResult.SSID.equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }
}
