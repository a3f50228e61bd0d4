// Stand-in for the maker's web-ad launcher (com.starbaba.web.handle), not served by any registry: init marks the web
// ad handling ready for the pages that ask.
package com.starbaba.web.handle;

public class WebAdLaunch {

    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
