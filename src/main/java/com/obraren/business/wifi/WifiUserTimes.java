package com.obraren.business.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class WifiUserTimes {

    @JSONField(name = "wiFiUserTime")
    public long wiFiUserTime;

    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;

    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;

    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

}
