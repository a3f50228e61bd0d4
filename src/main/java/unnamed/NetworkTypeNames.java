/*
 * Maps the current connection type reported by NetworkUtils to a display string, with one decoded
 * constant per type.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringCodec;

/**
 * @Description: 网络类型
 */
public class NetworkTypeNames {

    public static String getNetworkTypeName(Context context) {
        // The type is queried fresh on every call; nothing is cached between calls.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringCodec.decodeText("");
            case NETWORK_WIFI:
                return StringCodec.decodeText("");
            case NETWORK_4G:
                return StringCodec.decodeText("");
            case NETWORK_3G:
                return StringCodec.decodeText("");
            case NETWORK_2G:
                return StringCodec.decodeText("");
            case NETWORK_UNKNOWN:
                return StringCodec.decodeText("");
            case NETWORK_NO:
                return StringCodec.decodeText("");
            // Catches any enum value not listed above, so every input reaches a return.
            default:
                return StringCodec.decodeText("");
        }
    }

}
