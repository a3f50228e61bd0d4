package com.obraren.tool.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Server addresses and the access token of the app's API. The server address is a setting (preferences
 * "api_endpoints", key "server"); the app holds no fixed address.
 */
public class ApiEndpoints {

    private static final String PREFS = "api_endpoints";
    private static final String KEY_SERVER = "server";
    private static final String KEY_TOKEN = "access_token";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The server address setting, without a trailing slash; "" when none is set. */
    public static String getServer(boolean isTest) {
        String server = prefs().getString(KEY_SERVER, "");
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** The full url of an API path on the server. */
    public static String buildUrl(String path) {
        String server = getServer(false);
        if (path == null || path.isEmpty()) {
            return server;
        }
        return path.startsWith("/") ? server + path : server + "/" + path;
    }

    public static String getAccessToken() {
        return prefs().getString(KEY_TOKEN, "");
    }
}
