package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import unnamed.AndroidVersion;
import unnamed.NetworkStateConverter;
import unnamed.OptionalBox;
import unnamed.TaskHandler;
import unnamed.WifiCallbacks;

public class ConnectionTimeoutTask {
    final WifiManager wifiManager;
    final TaskHandler handler;
    final ConnectionCallback callback;
    ScanResult scanResult;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
            if (!AndroidVersion.isUnsupported())
                NetworkStateConverter.reconnect(wifiManager, scanResult);
            final boolean isConnected = NetworkStateConverter.isConnectedTo(wifiManager,
                    OptionalBox.of(scanResult).map(BssidExtractor.INSTANCE).get());
            if (isConnected) {
                callback.onSuccess();
            } else
                callback.onFailure(ConnectionErrorCode.TIMEOUT_OCCURRED);

            handler.removeCallbacks(this); //kill the timer in the end
        }
    };

    public ConnectionTimeoutTask(@NonNull WifiManager wifiManager, @NonNull TaskHandler handler, @NonNull ConnectionCallback callback) {
        this.wifiManager = wifiManager;
        this.handler = handler;
        this.callback = callback;
    }

    public void start(final ScanResult scanResult, final long timeoutMillis) {
        handler.removeCallbacks(timeoutRunnable);
        this.scanResult = scanResult;
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public void cancel() {
        handler.removeCallbacks(timeoutRunnable);
    }
}
