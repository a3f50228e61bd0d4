/*
 * Static helpers over the AndroidX permission APIs: checking whether a permission is granted,
 * sending single or multiple requests from an Activity or Fragment, and reading the arrays
 * delivered to the permission result callback. Each single-permission form wraps its permission in
 * a one-element array and calls the matching array form.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 权限相关的工具类，方便申请动态权限
 */
public class PermissionUtils2 {

    private PermissionUtils2() {
        // Throwing here blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(@NonNull Activity activity, @NonNull String permission, @IntRange(from = 0) int requestCode) {
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermission(@NonNull Fragment fragment, @NonNull String permission, @IntRange(from = 0) int requestCode) {
        requestPermissions(fragment, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        // The request goes through the Fragment, so the result arrives in that fragment's
        // onRequestPermissionsResult rather than the Activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 用户是否授予全部权限
     *
     * @param expectedPermissions 需检查的权限
     * @param permissions       请求的权限数组
     * @param grantResults      授予权限的状态，按请求的权限的下标对应
     */
    public static boolean verifyPermissions(@NonNull String[] permissions,
                                            @NonNull String[] expectedPermissions,
                                            @NonNull int[] grantResults) {
        // Every expected permission is matched against every requested entry, so each duplicate
        // entry must also be granted. An expected permission absent from permissions is skipped
        // and does not cause false. Empty expectedPermissions returns true. Example: with
        // permissions {A, B} and results {granted, denied}, expected {A} gives true and expected
        // {A, B} gives false.
        for (int i = 0; i < expectedPermissions.length; i++) {
            for (int j = 0; j < permissions.length; j++) {
                if (permissions[j].equals(expectedPermissions[i])) {
                    // grantResults is indexed by j, so it must be at least as long as permissions.
                    if (grantResults[j] != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 用户是否授予该权限
     *
     * @param permission   待检查的权限
     * @param permissions  请求的权限数组
     * @param grantResults 授予权限的状态
     */
    public static boolean isPermissionGranted(@NonNull String permission,
                                              @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        // Unlike verifyPermissions, one granted entry for the permission is enough, even if a
        // duplicate entry was denied; no matching entry gives false.
        for (int j = 0; j < permissions.length; j++) {
            if (permission.equals(permissions[j])) {
                if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
