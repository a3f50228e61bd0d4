package com.obraren.wifipro.sdk;

import unnamed.MMKVStore;

/**
 * Controls when the outside-app (xmoss) screens may show. A key behaviour of the user (the app started) is stored,
 * so those screens keep away while the user is using the app.
 */
public class XmossShowController {

    private static final String KEY_LAST_KEY_BEHAVIOR = "XMOSS_LAST_KEY_BEHAVIOR";

    public static void reportKeyBehavior() {
        MMKVStore.getInstance().putLong2(KEY_LAST_KEY_BEHAVIOR, System.currentTimeMillis());
    }
}
