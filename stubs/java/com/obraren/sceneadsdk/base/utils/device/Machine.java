// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its machine info
// helper (network state, Android id, IMEI, user agents) on the plain Android APIs.
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public final class Machine {

    private Machine() {
    }

    public static boolean isNetworkOK(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceAndroidId(Context context) {
        return getAndroidId(context);
    }

    /** The IMEI where the system still gives it (permission held, below Android 10), else "". */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The WebView's default user agent, or the HTTP one when no WebView answers. */
    public static String getUserAgentWeb() {
        try {
            String ua = WebSettings.getDefaultUserAgent(SceneAdSdk.getApplication());
            if (ua != null && !ua.isEmpty()) {
                return ua;
            }
        } catch (Exception e) {
            // no WebView here
        }
        return getUserAgentHttp();
    }

    public static String getUserAgentHttp() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
