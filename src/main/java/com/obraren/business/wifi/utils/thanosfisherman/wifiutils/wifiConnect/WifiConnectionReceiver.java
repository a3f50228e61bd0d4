package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AndroidVersion;
import unnamed.NetworkStateConverter;
import unnamed.ObjectHelper;
import unnamed.OptionalBox;
import unnamed.WifiCallbacks;

/**
 * Receiver to receive wifi state changed intents.
 */
public final class WifiConnectionReceiver extends BroadcastReceiver {

    @NonNull
    private final ConnectionCallback callback;
    @NonNull
    private final WifiManager wifiManager;
    @Nullable
    private ScanResult targetResult;

    public WifiConnectionReceiver(@NonNull ConnectionCallback connectionCallback, @NonNull WifiManager wifiManager) {
        this.callback = connectionCallback;
        this.wifiManager = wifiManager;
    }

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText("") + action);
        if (AndroidVersion.isUnsupported()) {
            if (ObjectHelper.equal(com.obraren.app.StringCodec.decodeText(""), action)) {
                SupplicantState suppState = intent.getParcelableExtra(com.obraren.app.StringCodec.decodeText(""));
                int err = intent.getIntExtra(com.obraren.app.StringCodec.decodeText(""), -1);
                WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText("") + suppState);
                WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText("") + err);
                if (suppState == SupplicantState.DISCONNECTED && err == WifiManager.ERROR_AUTHENTICATING) {
                    callback.onFailure(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);
                }
            }
        } else {
            if (ObjectHelper.equal(WifiManager.NETWORK_STATE_CHANGED_ACTION, action)) {
                final boolean isConnected = NetworkStateConverter.isConnectedTo(wifiManager, OptionalBox.of(targetResult).map(BssidExtractor.INSTANCE).get());
                if (isConnected) {
                    callback.onSuccess();
                }

            } else if (ObjectHelper.equal(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION, action)) {
                final SupplicantState supState = intent.getParcelableExtra(
                        WifiManager.EXTRA_NEW_STATE);
                int err = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                if (supState == null) {
                    callback.onFailure(ConnectionErrorCode.COULD_NOT_CONNECT);
                    return;
                }
                WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText("") + supState);
                switch (supState) {
                    case COMPLETED:
                    case FOUR_WAY_HANDSHAKE:
                        final boolean isConnected = NetworkStateConverter.isConnectedTo(wifiManager, OptionalBox.of(targetResult).map(BssidExtractor.INSTANCE).get());
                        if (isConnected) {
                            callback.onSuccess();
                        }
                        break;

                    case DISCONNECTED:
                        if (err == WifiManager.ERROR_AUTHENTICATING) {
                            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
                            callback.onFailure(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);
                        } else {
                            WifiCallbacks.logDebug(com.obraren.app.StringCodec.decodeText(""));
                            NetworkStateConverter.reconnect(wifiManager, targetResult);
                        }
                        break;

                    case INTERFACE_DISABLED:
                    case SCANNING:
                        break;
                }
            }
        }
    }

    @NonNull
    public WifiConnectionReceiver withScanResult(@NonNull ScanResult targetNetwork, @NonNull String bssid, @NonNull ConnectivityManager connectivityManager) {
        this.targetResult = targetNetwork;
        return this;
    }
}
