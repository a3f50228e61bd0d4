/*
 * Carries a connection error code and a Wi-Fi configuration, which fastjson fills from the JSON
 * fields of those names.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectResponse {
    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;
    @JSONField(name = "connectBean")
    public WifiConfig connectBean;
}
