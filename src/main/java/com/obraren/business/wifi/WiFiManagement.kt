package com.obraren.business.wifi

import android.content.Context
import android.net.wifi.WifiManager
import com.blankj.utilcode.util.Utils

/**
 * The app's WiFi access. The first scan of a process waits until the launch screen is done;
 * flushPendingScan() runs it.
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

    private fun startScan(): Boolean {
        val wifiManager = Utils.getApp().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        return try {
            @Suppress("DEPRECATION")
            wifiManager.isWifiEnabled && wifiManager.startScan()
        } catch (e: SecurityException) {
            false
        }
    }

    companion object {
        @Volatile
        private var instance: WiFiManagement? = null

        fun getInstance(): WiFiManagement =
            instance ?: synchronized(this) { instance ?: WiFiManagement().also { instance = it } }
    }
}
