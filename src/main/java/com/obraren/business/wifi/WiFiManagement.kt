package com.obraren.business.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import unnamed.AppContextHolder
import unnamed.ScanListener
import unnamed.WifiApInfo

/**
 * The app's WiFi access. The first scan of a process waits until the launch screen is done;
 * flushPendingScan() runs it. scan() hands the device's access points to a listener.
 */
class WiFiManagement private constructor() {

    private var scanPending = true

    /** Runs the scan that waited for the launch screen, once; later calls do nothing. */
    @Synchronized
    fun flushPendingScan() {
        if (!scanPending) {
            return
        }
        scanPending = false
        startScan()
    }

    /**
     * Hands the device's access points to the listener, on the main thread. With [fresh] the device
     * scans first (the results come when it reports the scan done, or after [SCAN_WAIT_MS]; when it
     * won't scan now, the results it has); with [markSaved] the networks the device has a
     * configuration for are marked saved.
     */
    fun scan(listener: ScanListener, fresh: Boolean, markSaved: Boolean) {
        val context = AppContextHolder.getContext().applicationContext
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            listener.onScanResults(emptyList())
            return
        }
        if (fresh) {
            synchronized(this) { scanPending = false }
            val handler = Handler(Looper.getMainLooper())
            val receiver = object : BroadcastReceiver() {
                var delivered = false

                override fun onReceive(c: Context?, intent: Intent?) {
                    if (delivered) return
                    delivered = true
                    handler.removeCallbacksAndMessages(null)
                    context.unregisterReceiver(this)
                    listener.onScanResults(readResults(wifiManager, markSaved))
                }
            }
            val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            if (startScan()) {
                handler.postDelayed({ receiver.onReceive(context, null) }, SCAN_WAIT_MS)
                return
            }
            receiver.delivered = true
            context.unregisterReceiver(receiver)
        }
        listener.onScanResults(readResults(wifiManager, markSaved))
    }

    private fun readResults(wifiManager: WifiManager, markSaved: Boolean): List<WifiApInfo> {
        val results = try {
            wifiManager.scanResults
        } catch (e: SecurityException) {
            null
        } ?: return emptyList()
        @Suppress("DEPRECATION")
        val linked = wifiManager.connectionInfo
        val saved = if (markSaved) savedSsids(wifiManager) else emptySet()
        return results.map { result ->
            WifiApInfo().apply {
                ssid = result.SSID
                bssid = result.BSSID
                capabilities = result.capabilities
                setLevel(result.level)
                frequency = result.frequency
                connected = linked != null && linked.networkId != -1 && result.BSSID == linked.bssid
                open = capabilities.orEmpty().let { !it.contains("WEP") && !it.contains("PSK") && !it.contains("EAP") && !it.contains("SAE") }
                this.saved = result.SSID in saved
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun savedSsids(wifiManager: WifiManager): Set<String> = try {
        wifiManager.configuredNetworks.orEmpty().mapNotNull { it.SSID?.removeSurrounding("\"") }.toSet()
    } catch (e: SecurityException) {
        emptySet()
    }

    private fun startScan(): Boolean {
        val wifiManager = AppContextHolder.getContext().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        return try {
            @Suppress("DEPRECATION")
            wifiManager.isWifiEnabled && wifiManager.startScan()
        } catch (e: SecurityException) {
            false
        }
    }

    companion object {
        /** How long a fresh scan waits for the device to report it done. */
        private const val SCAN_WAIT_MS = 10_000L

        @Volatile
        private var instance: WiFiManagement? = null

        fun getInstance(): WiFiManagement =
            instance ?: synchronized(this) { instance ?: WiFiManagement().also { instance = it } }
    }
}
