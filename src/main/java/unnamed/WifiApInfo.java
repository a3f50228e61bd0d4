/*
 * Describes a Wi-Fi access point for JSON mapping, with fields named by their JSON keys. setLevel
 * stores the signal level and derives a SignalStrength bucket from it. Neither frequency nor the
 * bucket carries a JSON annotation. toString joins every field, each preceded by decoded label
 * text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;
import com.obraren.business.wifi.SignalStrength;

public class WifiApInfo {

    @JSONField(name = "SSID")
    public String ssid;

    @JSONField(name = "BSSID")
    public String bssid;

    @JSONField(name = "capabilities")
    public String capabilities;

    /**
     * Public field, so assigning it directly skips setLevel and leaves signalStrength unchanged.
     */
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "connected")
    public boolean connected;

    @JSONField(name = "open")
    public boolean open;

    @JSONField(name = "saved")
    public boolean saved;

    public int frequency;
    /**
     * Stays null until setLevel is called.
     */
    private SignalStrength signalStrength;

    @Override
    public String toString() {
        return StringCodec.decodeText("") + ssid + '\'' +
                StringCodec.decodeText("") + bssid + '\'' +
                StringCodec.decodeText("") + capabilities + '\'' +
                StringCodec.decodeText("") + level +
                StringCodec.decodeText("") + connected +
                StringCodec.decodeText("") + open +
                StringCodec.decodeText("") + saved +
                StringCodec.decodeText("") + frequency +
                StringCodec.decodeText("") + signalStrength +
                '}';
    }

    public void setLevel(int level) {
        this.level = level;
        // The buckets are half-open ranges. -50 falls in STRONGER and -70 falls in WEAKER.
        // Anything at or below -80, or above 0, is WEAK, for example -85 or 5.
        if (level > -50 && level <= 0) {
            this.signalStrength = SignalStrength.STRONG;
        } else if (level > -70 && level <= -50) {
            this.signalStrength = SignalStrength.STRONGER;
        } else if (level > -80 && level <= -70) {
            this.signalStrength = SignalStrength.WEAKER;
        } else {
            this.signalStrength = SignalStrength.WEAK;
        }
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
