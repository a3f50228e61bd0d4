/*
 * Persists Wi-Fi scan results and saved network configurations as fastjson strings in a private
 * preferences file, then reads them back as typed lists. saveNetworks writes both lists together,
 * and the two load methods read them separately. With a null context, the load methods return null
 * and saveNetworks returns false without opening the file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringCodec;

import java.util.List;

public class WifiCache {


    public static final String PREF_FILE = StringCodec.decodeText("");
    public static final String KEY_SCAN_RESULTS = StringCodec.decodeText("");
    public static final String KEY_WIFI_CONFIGS = StringCodec.decodeText("");


    /**
     * Returns whatever fastjson parses from the stored string. A missing key passes null to
     * parseArray.
     */
    static List<ScanResult> loadScanResults(Context context) {
        if (context == null) return null;
        String json = getPrefs(context).getString(KEY_SCAN_RESULTS, null);
        return JSON.parseArray(json, ScanResult.class);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    static List<WifiConfiguration> loadWifiConfigs(Context context) {
        if (context == null) return null;
        String json = getPrefs(context).getString(KEY_WIFI_CONFIGS, null);
        return JSON.parseArray(json, WifiConfiguration.class);
    }

    static boolean saveNetworks(Context context, List<ScanResult> scanResults, List<WifiConfiguration> wifiConfigurations) {
        if (context == null) return false;
        // commit writes synchronously and reports success. The result is true only if both writes
        // succeed, and the second write is skipped when the first fails because || short-circuits.
        return  !getPrefs(context).edit()
                .putString(KEY_SCAN_RESULTS, JSON.toJSONString(scanResults)).commit() ||
                !getPrefs(context).edit()
                        .putString(KEY_WIFI_CONFIGS, JSON.toJSONString(wifiConfigurations)).commit() ? false : true;
    }

}
