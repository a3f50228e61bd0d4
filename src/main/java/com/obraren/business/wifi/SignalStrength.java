package com.obraren.business.wifi;

/**
 * Signal strength bands of an access point (WifiApInfo.setLevel): above -50 dBm STRONG, above -70
 * STRONGER, above -80 WEAKER, else WEAK.
 */
public enum SignalStrength {
    STRONG, STRONGER, WEAKER, WEAK
}
