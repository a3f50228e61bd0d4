/*
 * Pairs an IWiFiState with WiFi entries held either as a list or as a map of ItemGroup, picked by
 * the constructor used.
 */
package unnamed;

import com.obraren.business.wifi.state.IWiFiState;

import java.util.List;
import java.util.Map;

/**
 * WiFi信息的封装类
 */
public class WifiInfoHolder {

    /**
     * WiFi的一些状态
     */
    private final IWiFiState wifiState;

    /**
     * WiFi信息集合
     */
    private List<ItemGroup> wifiList;

    /**
     * WiFi信息的map
     */
    private Map<String, ItemGroup> wifiMap;

    /**
     * The map stays null with this constructor, so getWifiMap returns null.
     */
    public WifiInfoHolder(IWiFiState wiFiState, List<ItemGroup> wifiList) {
        wifiState = wiFiState;
        this.wifiList = wifiList;
    }

    /**
     * The list stays null with this constructor, so getWifiList returns null.
     */
    public WifiInfoHolder(IWiFiState wiFiState, Map<String, ItemGroup> wifiMap) {
        wifiState = wiFiState;
        this.wifiMap = wifiMap;
    }

    /**
     * Carries only the state; both collection getters return null.
     */
    public WifiInfoHolder(IWiFiState wiFiState) {
        wifiState = wiFiState;
    }

    public List<ItemGroup> getWifiList() {
        // Returns the reference passed in, so changes by the caller are visible through this
        // holder.
        return wifiList;
    }

    public Map<String, ItemGroup> getWifiMap() {
        return wifiMap;
    }

    public IWiFiState getWifiState() {
        return wifiState;
    }
}
