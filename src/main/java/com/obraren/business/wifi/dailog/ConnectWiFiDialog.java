package com.obraren.business.wifi.dailog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.business.R;
import com.obraren.business.wifi.WifiStateManager;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionListener;

import java.util.List;

import unnamed.WifiConnector;

/**
 * The connect dialog of a WiFi row: the network's name, its password (filled in when the network's
 * password is shared), connect and cancel. Connecting goes through {@link WifiConnector}; when the
 * device is linked the dialog closes and the WiFi state is read again, else it shows why it failed.
 */
public class ConnectWiFiDialog extends Dialog {

    /** How long a connect waits for the device to link */
    public static final long CONNECT_TIMEOUT_MS = 30_000L;

    private final String bssid;
    private final String ssid;
    @Nullable
    private final String sharedPwd;
    @LayoutRes
    private final int layoutId;
    private final WifiConnector connector;

    private EditText pwdEdit;
    private TextView tipText;
    private View connectButton;

    public ConnectWiFiDialog(Context context, String bssid, String ssid, @LayoutRes int layoutId) {
        this(context, bssid, ssid, null, layoutId);
    }

    public ConnectWiFiDialog(Context context, String bssid, String ssid, @Nullable String pwd, @LayoutRes int layoutId) {
        super(context);
        this.bssid = bssid;
        this.ssid = ssid;
        this.sharedPwd = pwd;
        this.layoutId = layoutId;
        this.connector = new WifiConnector(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        ((TextView) findViewById(R.id.dialog_wifi_ssid)).setText(ssid);
        pwdEdit = findViewById(R.id.dialog_wifi_pwd);
        tipText = findViewById(R.id.dialog_wifi_tip);
        connectButton = findViewById(R.id.dialog_wifi_connect);
        if (!TextUtils.isEmpty(sharedPwd)) {
            pwdEdit.setText(sharedPwd);
            tipText.setText(R.string.wifi_connect_shared_pwd);
        }
        findViewById(R.id.dialog_wifi_cancel).setOnClickListener(v -> dismiss());
        connectButton.setOnClickListener(v -> connect());
    }

    private void connect() {
        ScanResult target = findScanResult();
        if (target == null) {
            showError(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        connectButton.setEnabled(false);
        tipText.setText(R.string.wifi_connecting);
        connector.connect(target, pwdEdit.getText().toString(), CONNECT_TIMEOUT_MS, new ConnectionListener() {
            @Override
            public void success() {
                dismiss();
                WifiStateManager.getInstance().refresh();
            }

            @Override
            public void onError(@NonNull ConnectionErrorCode errorCode) {
                showError(errorCode);
            }
        });
    }

    private void showError(ConnectionErrorCode errorCode) {
        connectButton.setEnabled(true);
        switch (errorCode) {
            case TIMEOUT_OCCURRED:
                tipText.setText(R.string.wifi_connect_timeout);
                break;
            case AUTHENTICATION_ERROR_OCCURRED:
                tipText.setText(R.string.wifi_connect_wrong_pwd);
                break;
            default:
                tipText.setText(R.string.wifi_connect_failed);
                break;
        }
    }

    /** The device's scan result of this row's access point (by BSSID, else by name). */
    @Nullable
    private ScanResult findScanResult() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            return null;
        }
        if (results == null) {
            return null;
        }
        ScanResult byName = null;
        for (ScanResult result : results) {
            if (TextUtils.equals(bssid, result.BSSID)) {
                return result;
            }
            if (byName == null && TextUtils.equals(ssid, result.SSID)) {
                byName = result;
            }
        }
        return byName;
    }

    @Override
    public void dismiss() {
        connector.cancel();
        super.dismiss();
    }
}
