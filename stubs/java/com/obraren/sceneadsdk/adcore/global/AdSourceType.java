// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: the kinds of
// ad a position can deliver, as far as the app reads them.
package com.obraren.sceneadsdk.adcore.global;

public enum AdSourceType {
    SPLASH
}
