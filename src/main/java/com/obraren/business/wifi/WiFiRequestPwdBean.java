package com.obraren.business.wifi;

/**
 * A network with a shared password, as the server answers the WiFi list (BusinessRequests.fetchWifiRequestPwds).
 */
public class WiFiRequestPwdBean {

    public String ssid;

    public String pwd;
}
