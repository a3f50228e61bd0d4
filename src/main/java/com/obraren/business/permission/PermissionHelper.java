package com.obraren.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.tool.utils.TimeStore;

import java.util.Arrays;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ExpiryChecker;
import unnamed.PrefKeys;

/**
 * Permission state for the permission flow (PermissionDialogManager, PermissionGuideOverrideActivity)
 * and the WiFi pages: what is granted, what was denied recently, and what only the system settings
 * can settle.
 */
public final class PermissionHelper {

    /** The rationale dialogs whose refusal is remembered (see {@link #markDenied()}). */
    public enum PermissionTips {
        LOCATION(PrefKeys.LOCATION_DIALOG_DENIED_TIME);

        final String deniedTimeKey;

        PermissionTips(String deniedTimeKey) {
            this.deniedTimeKey = deniedTimeKey;
        }
    }

    /** The steps of a permission request, as {@link PermissionCallbackWrapper} passes them on. */
    public interface PermissionCallback {
        void onDenied(@NonNull List<String> shouldShowRequestRational, @NonNull List<String> deniedForever);

        void onGranted(@NonNull List<String> allGranted);

        void onRationale(@NonNull List<String> rationale);

        void onCancelled();

        void onRetryScheduled(long delay, List<String> deniedForever);

        void onFinished();
    }

    /** Permissions that no runtime dialog grants: the user switches them on in the system settings. */
    private static final List<String> SETTINGS_ONLY = Arrays.asList(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION);

    private PermissionHelper() {
    }

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Runtime permissions don't exist before Android 6: there is nothing to ask. */
    public static boolean isPermissionDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** Remembers that the user refused the location rationale dialog now. */
    public static void markDenied() {
        TimeStore.putLong(PermissionTips.LOCATION.deniedTimeKey, System.currentTimeMillis());
    }

    /** Whether the user refused the rationale dialog of {@code tips} less than {@code intervalMillis} ago. */
    public static boolean shouldShowTips(PermissionTips tips, long intervalMillis) {
        return withinLast(TimeStore.getLong(tips.deniedTimeKey), intervalMillis);
    }

    /**
     * Whether {@code permission} was denied less than {@code timeoutMillis} ago (the denial times that
     * ExpiryChecker keeps per permission).
     */
    public static boolean isDeniedRecently(String permission, long timeoutMillis) {
        return withinLast(ExpiryChecker.getTimestamp(permission), timeoutMillis);
    }

    private static boolean withinLast(long time, long intervalMillis) {
        return time > 0 && System.currentTimeMillis() - time < intervalMillis;
    }

    /** Whether the list holds permissions and all of them are granted. */
    public static boolean hasPermissions(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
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

    /** Whether the system would show the user why the app asks before asking again. */
    public static boolean needsRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Opens the app's page in the system settings, where these permissions can be switched on. */
    public static void gotoSettings(List<String> permissions) {
        PermissionUtils.launchAppDetailsSettings();
    }

    /** Whether any of the permissions can only be granted in the system settings. */
    public static boolean isSettingsRequired(List<String> permissions) {
        for (String permission : permissions) {
            if (SETTINGS_ONLY.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a device policy (device or profile owner) has revoked any of the permissions. */
    public static boolean isBlockedByPolicy(List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PackageManager pm = context().getPackageManager();
        for (String permission : permissions) {
            if (pm.isPermissionRevokedByPolicy(permission, context().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the user limited any of the permissions: precise location asked while only the
     * approximate one is granted (Android 12), or photos and videos asked while only the user's
     * selection is granted (Android 14).
     */
    public static boolean isLimited(List<String> permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && !isGranted(permission) && isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return true;
            }
            if ((Manifest.permission.READ_MEDIA_IMAGES.equals(permission) || Manifest.permission.READ_MEDIA_VIDEO.equals(permission))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && !isGranted(permission) && isGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                return true;
            }
        }
        return false;
    }
}
