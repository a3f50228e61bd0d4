/*
 * Carries out one PermissionRequest. It sorts the names into unknown, already granted, recently
 * denied, needing rationale and still to ask, reports early outcomes to the
 * PermissionResultListener, and asks the system through PermissionX only for the last group.
 * Unknown names are those not in PermissionUtils.getPermissions(). Below Android M every known
 * permission counts as granted and the method returns at once. The system's answer is merged with
 * the earlier granted and denied lists in one final onResult. When the request has a message and
 * the names still to ask need settings, are blocked by policy or are limited, a guide screen with
 * that message opens shortly afterward.
 */
package com.obraren.business.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.permissionx.guolindev.PermissionX;
import com.obraren.app.StringCodec;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ThreadUtils3;

/**
 * Used through its static method; subclassing gives access to EXTRA_MESSAGE, and the screen it
 * launches is the base PermissionGuideActivity.
 */
public class PermissionGuideOverrideActivity extends PermissionGuideActivity {

    /**
     * Reached on the UI thread through PermissionRequest.dispatch. A finishing or destroyed
     * activity ends the call before any callback runs.
     */
    public static void requestPermissions(final FragmentActivity activity, PermissionRequest inRequest) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> permissionsForRequest = new ArrayList<>();
        List<String> grantedPermission = new ArrayList<>();
        List<String> beRequest = new ArrayList<>();
        List<String> deniedRecently = new ArrayList<>();
        List<String> grantedS = new ArrayList<>();
        List<String> invalidPermission = new ArrayList<>();
        List<String> needRationale = new ArrayList<>();

        final PermissionResultListener callback = inRequest.callback;
        long timeout = inRequest.timeout;
        // Permissions declared in the app manifest, as returned by the utilcode library; any other
        // name is treated as invalid.
        List<String> allPermission = PermissionUtils.getPermissions();

        for (String s : inRequest.permissions) {
            boolean isValid = allPermission.contains(s);
            if (isValid) {
                permissionsForRequest.add(s);
            }
            if (!isValid) {
                invalidPermission.add(s);
                Log.e(StringCodec.decode(""), StringCodec.decode("") + s + StringCodec.decode(""));
            }
        }

        // Before M, permissions are granted at install, so every valid name is reported as
        // granted. The flag is true only when no name was invalid.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grantedS.addAll(permissionsForRequest);
            if (callback != null) {
                callback.onResult(invalidPermission.size() == 0, grantedS, invalidPermission, needRationale);
            }
            return;
        }



        // A timeout of zero or less turns off the recent-denial check, so those names go on to the
        // rationale test or the request.
        final boolean isTimeoutEnabled = timeout > 0;
        for (String s : permissionsForRequest) {
            if (!PermissionX.isGranted(AppContextHolder.getAppContext(), s)) {
                // 未授权
                if (isTimeoutEnabled && PermissionHelper.isDeniedRecently(s, timeout)) {
                    // 在有效期内
                    deniedRecently.add(s);
                } else if (PermissionHelper.needsRationale(activity, s)) {
                    // 需要提示授权原因
                    needRationale.add(s);
                } else {
                    beRequest.add(s);
                }
            } else {
                grantedPermission.add(s);
            }
        }

        // deniedAll holds every name that will not be asked now; the outcome for beRequest comes
        // later.
        List<String> deniedAll = new ArrayList<>();
        deniedAll.addAll(invalidPermission);
        deniedAll.addAll(deniedRecently);
        deniedAll.addAll(needRationale);


        // Always empty. It is only passed where grantedPermission is also empty, because granted
        // names with nothing left to ask return above.
        List<String> noGranted = new ArrayList<>();
        // Granted names are announced first. If nothing is left to ask, the result is final and
        // true only when nothing was denied. Example: CAMERA is granted, LOCATION needs a
        // rationale and nothing is to be asked, giving onGranted([CAMERA]) and then
        // onResult(false, [CAMERA], [LOCATION], [LOCATION]).
        if (grantedPermission.size() > 0) {
            if (callback != null) {
                callback.onGranted(grantedPermission);
            }
            if (beRequest.size() == 0) {
                if (callback != null) {
                    callback.onResult(deniedAll.size() == 0, grantedPermission, deniedAll, needRationale);
                }
                return;
            }
        }


        if (deniedRecently.size() > 0) {
            if (callback != null) {
                callback.onDeniedRecently(deniedRecently);
            }
            if (beRequest.size() == 0) {
                if (callback != null) {
                    callback.onResult(false, noGranted, deniedAll, needRationale);
                }
                return;
            }
        }

        if (needRationale.size() > 0 && beRequest.size() == 0) {
            if (callback != null) {
                callback.onResult(false, noGranted, deniedAll, needRationale);
            }
            return;
        }

        if (callback != null && beRequest.size() > 0) {
            callback.onRequesting(beRequest);
        }
        PermissionX.init(activity)
                .permissions(beRequest)
                .request((allGranted, grantedList, deniedList) -> {
                    if (callback != null) {
                        List<String> deniedForever = new ArrayList<>();
                        // The fourth list holds the names denied in this answer for which the
                        // activity would no longer show a rationale, meaning they are permanently
                        // denied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (String s : deniedList) {
                                if (!activity.shouldShowRequestPermissionRationale(s)) {
                                    deniedForever.add(s);
                                }
                            }
                        }
                        List<String> granted = new ArrayList<>(grantedPermission);
                        granted.addAll(grantedList);
                        List<String> denied = new ArrayList<>(deniedAll);
                        denied.addAll(deniedList);
                        // Success requires the system to grant everything asked and no earlier
                        // denials. The fourth slot carries permanently denied names here, but
                        // needRationale on the early returns.
                        callback.onResult(allGranted && deniedAll.isEmpty(), granted, denied, deniedForever);
                    }
                });

        // The guide depends only on the message and on the helper checks of beRequest; it does not
        // wait for the system request already under way.
        String message = inRequest.message;
        LogUtils2.i(StringCodec.decode("") + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!PermissionHelper.isSettingsRequired(beRequest) && !PermissionHelper.isBlockedByPolicy(beRequest) && !PermissionHelper.isLimited(beRequest)) {
            return;
        }
        // Launched 200 ms later on the UI thread from the requesting activity.
        ThreadUtils3.postUiDelayed(()->{
            Intent intent = new Intent(activity, PermissionGuideActivity.class);
            intent.putExtra(EXTRA_MESSAGE, message);
            activity.startActivity(intent);
        }, 200L);
    }
}
