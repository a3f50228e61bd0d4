package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionCallback;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionTimeoutTask;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.WifiConnectionReceiver;

/**
 * Connects the device to a scanned network (the WifiUtils flow): hands the network's configuration to
 * the WifiManager, then waits for the device's broadcasts (WifiConnectionReceiver: linked, or the
 * password refused) or the timeout (ConnectionTimeoutTask), whichever comes first, and tells the listener.
 */
public final class WifiConnector {

    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final TaskHandler handler = new TaskHandler();
    private WifiConnectionReceiver receiver;
    private ConnectionTimeoutTask timeoutTask;

    public WifiConnector(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Connects to the target's network with the password ("" for an open network). */
    public void connect(@NonNull ScanResult target, @NonNull String password, long timeoutMillis,
                        @NonNull ConnectionListener listener) {
        cancel();
        ConnectionCallback callback = new ConnectionCallback() {
            @Override
            public void onSuccess() {
                cancel();
                listener.success();
            }

            @Override
            public void onFailure(@NonNull ConnectionErrorCode errorCode) {
                cancel();
                listener.onError(errorCode);
            }
        };
        receiver = new WifiConnectionReceiver(callback, wifiManager).withScanResult(target, target.BSSID, connectivityManager);
        IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        timeoutTask = new ConnectionTimeoutTask(wifiManager, handler, callback);
        if (!addAndEnable(target, password)) {
            callback.onFailure(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        timeoutTask.start(target, timeoutMillis);
    }

    /** Stops waiting for a connect in progress. */
    public void cancel() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    private boolean addAndEnable(ScanResult target, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(target.SSID);
        config.BSSID = target.BSSID;
        String capabilities = target.capabilities == null ? "" : target.capabilities;
        if (capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = quoted(password);
            config.wepTxKeyIndex = 0;
        } else if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = quoted(password);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = wifiManager.addNetwork(config);
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    private static String quoted(String text) {
        return "\"" + text + "\"";
    }
}
