package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

/**
 * Why a WiFi connect attempt failed.
 */
public enum ConnectionErrorCode {
    /** the network did not come up before the timeout */
    TIMEOUT_OCCURRED,
    /** the access point refused the password */
    AUTHENTICATION_ERROR_OCCURRED,
    /** the device would not take the network's configuration */
    COULD_NOT_CONNECT
}
