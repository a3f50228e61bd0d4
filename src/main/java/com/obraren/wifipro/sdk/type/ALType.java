package com.obraren.wifipro.sdk.type;

/**
 * SDKs started on the worker thread after the app's modules: the keep-alive component and the scene ad SDK.
 */
public enum ALType {
    KEEP,
    SCENE
}
