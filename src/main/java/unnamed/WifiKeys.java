/*
 * Groups string key constants: three for a network connection and eight for state. Each value is
 * computed once by StringCodec.decodeText when its nested interface is initialized.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface WifiKeys {

    /**
     * Keys for a network's ssid, password and bssid entries.
     */
    public interface ConnectionKeys {
        public static final String ssid = StringCodec.decodeText("");
        public static final String password = StringCodec.decodeText("");
        public static final String bssid = StringCodec.decodeText("");
    }

    public interface StateKeys {
        public static final String stateKey01 = StringCodec.decodeText("");
        public static final String stateKey02 = StringCodec.decodeText("");
        public static final String stateKey03 = StringCodec.decodeText("");
        public static final String stateKey04 = StringCodec.decodeText("");
        public static final String stateKey05 = StringCodec.decodeText("");
        public static final String stateKey06 = StringCodec.decodeText("");
        public static final String stateKey07 = StringCodec.decodeText("");
        public static final String stateKey08 = StringCodec.decodeText("");
    }

}
