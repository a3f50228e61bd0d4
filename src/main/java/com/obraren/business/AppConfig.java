/*
 * Holds compile-time constants for the app: an app code, the package name, a debug flag and build
 * type, and base URLs for home, game and VIPGIFT services, some with pre, dev and test variants.
 * Nothing here picks among them; callers choose the URL.
 */
package com.obraren.business;

public final class AppConfig {

    public static final String APP_CODE = "demo_wifi";
    public static final String PACKAGE_NAME = "com.obraren.business";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PREGAME_URL = "http://pre.play.example/";
    public static final String HOME_URL = "https://home.example/";
    public static final String GAME_URL = "https://play.example/";
    public static final String VIPGIFT_URL = "https://api.example/";
    public static final String PRE_VIPGIFT_URL = "https://pre.api.example/";
    public static final String DEV_VIPGIFT_URL = "http://dev.api.example/";
    public static final String TEST_VIPGIFT_URL = "http://test.api.example/";
    public static final String TEST_GAME_URL = "https://test.play.example/";
}
