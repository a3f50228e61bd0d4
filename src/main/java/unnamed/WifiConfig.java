/*
 * Holds Wi-Fi connection settings that fastjson maps to and from the JSON keys SSID, BSSID,
 * password and timeOutMillis. toString joins all four fields with decoded label text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

public class WifiConfig {

    // wifi ssid
    @JSONField(name = "SSID")
    public String ssid;
    //wifi bssid
    @JSONField(name = "BSSID")
    public String bssid;

    @JSONField(name = "password")
    // wifi pwd
    public String password;

    @JSONField(name = "timeOutMillis")
    // 超时时间
    public long timeoutMillis = 30000L;

    @Override
    public String toString() {
        // Values are concatenated directly, so a null field appears as the text "null".
        return StringCodec.decodeText("") + ssid + '\'' +
                StringCodec.decodeText("") + bssid + '\'' +
                StringCodec.decodeText("") + password + '\'' +
                StringCodec.decodeText("") + timeoutMillis +
                '}';
    }
}
