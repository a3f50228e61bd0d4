package com.obraren.tool.utils;

import unnamed.VolleyHttpClient;

/**
 * Tells the network layer that the server address setting changed: requests still waiting for the
 * old server are dropped and no cached reply of it is served again; the next request goes to the new one.
 */
public final class ServerChangeNotifier {

    private ServerChangeNotifier() {
    }

    public static void notifyChanged() {
        VolleyHttpClient.requestQueue.cancelAll(request -> true);
        VolleyHttpClient.requestQueue.getCache().clear();
    }
}
