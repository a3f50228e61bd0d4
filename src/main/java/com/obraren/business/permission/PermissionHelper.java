package com.obraren.business.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import unnamed.AppContextHolder;

/**
 * Runtime permission checks.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** Location permission: the WiFi scan results and the linked network's name need it. */
    public static boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The WiFi tab's permission (location), without which only WiFi's on/off switch can be read. */
    public static boolean hasPermission() {
        return hasLocationPermission();
    }
}
