package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.WifiCallbacks;

public class NetworkBinder {
    @Nullable
    private static volatile NetworkBinder instance;
    @Nullable
    private ConnectivityManager.NetworkCallback networkCallback;
    @Nullable
    private ConnectivityManager connectivityManager;
    private boolean registered;
    private boolean processBound;

    public static NetworkBinder getInstance() {
        if (instance == null) {
            synchronized (NetworkBinder.class) {
                if (instance == null) {
                    instance = new NetworkBinder();
                }
            }
        }
        return instance;
    }

    private NetworkBinder() {}

    public void bindProcess(@NonNull Network network) {
        if (connectivityManager != null) {
            connectivityManager.bindProcessToNetwork(network);
            processBound = true;
        } else {
            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
        }
    }

    public void init(@NonNull ConnectivityManager.NetworkCallback callback, @NonNull ConnectivityManager connectivityManager) {
        this.networkCallback = callback;
        this.connectivityManager = connectivityManager;
        registered = true;
    }

    public void release() {
        if (networkCallback != null && connectivityManager != null) {
            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            registered = false;
        }
    }

    public void unbindProcess() {
        if (connectivityManager != null) {
            connectivityManager.bindProcessToNetwork(null);
            processBound = false;
        } else {
            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
        }
    }

    public void requestNetwork(NetworkRequest request) {
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager.requestNetwork(request, networkCallback);
        } else {
            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isProcessBound() {
        return processBound;
    }
}
