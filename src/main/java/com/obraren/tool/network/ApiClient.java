package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.RequestMethod;

import unnamed.VolleyHttpClient;

/**
 * Entry of the app's HTTP requests: {@code ApiClient.get(url).execute(callback)}.
 */
public class ApiClient {

    /** Starts the request queue early (it starts on first use otherwise). */
    public static void init(Application app) {
        VolleyHttpClient.requestQueue.start();
    }

    public static ApiRequest get(String url) {
        return new ApiRequest(RequestMethod.GET, url);
    }

    public static ApiRequest post(String url) {
        return new ApiRequest(RequestMethod.POST, url);
    }
}
