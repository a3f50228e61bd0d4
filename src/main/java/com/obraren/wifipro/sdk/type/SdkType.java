package com.obraren.wifipro.sdk.type;

/**
 * Stages of the keep-alive (noah) SDK start: its parameters in attachBaseContext, its launch in onCreate.
 */
public enum SdkType {
    NOAH_PARAMS,
    NOAH_LAUNCH
}
