package unnamed;

import java.util.List;

/**
 * Receives the access points of a WiFi scan (WiFiManagement.scan).
 */
public interface ScanListener {

    void onScanResults(List<WifiApInfo> apInfos);
}
