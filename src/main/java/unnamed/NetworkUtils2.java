/*
 * Reports whether the active network is available. It returns false for a null context, a missing
 * connectivity service or no active network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obraren.app.StringCodec;

public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(StringCodec.decode(""));

        if (connectivityManager == null) return false;

        // Returns null when there is no default network, which is treated as unavailable.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) return false;

        return info.isAvailable();
    }
}
