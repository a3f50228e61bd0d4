package com.obraren.tool.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.utils.FeatureFlags;

import unnamed.AppContextHolder;

/**
 * Where the app's server is: the address is a setting (shared preferences {@link #PREFS}, key {@link #KEY_SERVER}),
 * written by the debug panel's ChangeServer (or a test); there is no built-in address.
 */
public class ApiEndpoints {

    public static final String PREFS = "api_endpoints";
    public static final String KEY_SERVER = "server";
    public static final String KEY_H5_SERVER = "h5_server";
    public static final String KEY_ACCESS_TOKEN = "access_token";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The server address, e.g. http://host:port, or "" when none is set. Test and release share the one setting. */
    public static String getServer(boolean isTest) {
        return prefs().getString(KEY_SERVER, "");
    }

    public static void setServer(String server) {
        prefs().edit().putString(KEY_SERVER, server).apply();
    }

    /** The host that the app talks to: the server address setting. */
    public static String resolveHost(boolean isTest) {
        return getServer(isTest);
    }

    /** The address of the server's h5 pages, the app server when none of its own is set. */
    public static String getH5Url(boolean isTest) {
        String h5 = prefs().getString(KEY_H5_SERVER, "");
        return h5.isEmpty() ? getServer(isTest) : h5;
    }

    public static void setH5Url(String server) {
        prefs().edit().putString(KEY_H5_SERVER, server).apply();
    }

    /** The full url of a path on the app's server. */
    public static String getUrl(String path) {
        return getServer(isTest()) + path;
    }

    /** Same as {@link #getUrl(String)}. */
    public static String buildUrl(String path) {
        return getUrl(path);
    }

    public static boolean isTest() {
        return FeatureFlags.INSTANCE.isTestEnv();
    }

    public static String getAccessToken() {
        return prefs().getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String token) {
        prefs().edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }
}
