package com.obraren.business.wifi.state;

/**
 * States of the WiFi tab's header.
 */
public enum IWiFiState {
    /** WiFi on, but no location permission or location switched off: no scan results */
    OPEN_WIFI_WITHOUT_LOCATION,
    /** WiFi switched off */
    NO_OPEN_WIFI,
    /** WiFi on, not linked to a network */
    OPEN_WIFI_WITHOUT_LINK,
    /** WiFi on, the scan found no network */
    OPEN_WIFI_WITHOUT_WIFI_INFO,
    /** linked to a network */
    OPEN_WIFI_WITH_LINK
}
