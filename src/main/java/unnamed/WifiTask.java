/*
 * Declares a fluent Wi-Fi API. WifiOperations methods either act at once or return a ScanBuilder
 * or ConnectBuilder, and each builder chain ends in a WifiTask whose only method is start. A
 * connect after a scan goes through connect or addNetwork or createNetwork, then withTimeout and
 * connectWith. A direct WPA connect goes through connectWpa, withTimeout and withCallback, which
 * require Lollipop.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ScanResultSelector;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiDisconnect.DisconnectListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiRemove.RemoveListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiScan.ScanListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiState.StateListener;

public interface WifiTask
{
    interface ConnectBuilder
    {
        /**
         * Ends the chain, so any timeout must be set before this call.
         */
        @NonNull
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        WifiTask withCallback(@Nullable ConnectCallback connectCallback);

        /**
         * Returns the builder type so that withCallback can follow.
         */
        @NonNull
        ConnectBuilder withTimeout(long timeoutMillis);
    }

    interface ScanBuilder
    {
        @NonNull
        ScanBuilder withTimeout(long timeoutMillis);

        /**
         * Ends the scan-based chain with the listener that receives the connection outcome.
         */
        @NonNull
        WifiTask connectWith(@Nullable ConnectionListener connectionListener);
    }

    interface WifiOperations
    {
        void enable();

        void disable();

        @Deprecated
        void disconnect(@NonNull String oldSsid, @NonNull DisconnectListener listener);

        @NonNull
        ScanBuilder connect(@NonNull String ssid, @Nullable ScanResultSelector selector);

        void cancelScan();

        @NonNull
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        ConnectBuilder connectWpa(@NonNull String ssid, @NonNull String password);

        boolean isWifiEnabled();

        /**
         * Returns a WifiTask directly, without a builder step.
         */
        @NonNull
        WifiTask scan(@Nullable ScanListener scanListener);

        boolean isConnectedTo(@NonNull String ssid);

        /**
         * Unlike createNetwork, takes an explicit security type string as well as the ssid and
         * password.
         */
        @NonNull
        ScanBuilder addNetwork(@NonNull String ssid, @NonNull String password, @NonNull String security);

        void listenState(StateListener ssl);

        @NonNull
        ScanBuilder createNetwork(@NonNull String ssid, @NonNull String pass);

        void setDisconnectListener(@NonNull DisconnectListener listener);

        void removeNetwork(@NonNull String ssid, @NonNull RemoveListener listener);
    }

    /**
     * The single call made on the WifiTask that each chain produces.
     */
    void start();
}
