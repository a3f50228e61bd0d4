/*
 * Puts a confirmation dialog in front of a permission request and maps finished results to
 * settings redirects and a report. requestWithDialog answers the PermissionDialogCallback at once
 * when the context is not ready or permissions are disabled (onAllowed), or when location tips or
 * a recent denial apply (onDenied plus a toast). Otherwise it shows one dialog on the top
 * activity, whose buttons call onAgreed, or record the denial and call onDenied. A lazily created
 * singleton holds that dialog reference, and permissions starts a PermissionRequest builder.
 */
package com.obraren.business.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringCodec;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.PermissionReporter;
import unnamed.ToastUtils3;

public class PermissionDialogManager {


    /**
     * Created by getInstance on first use.
     */
    private static PermissionDialogManager instance;

    public static PermissionDialogManager getInstance() {
        if (instance == null) {
            instance = new PermissionDialogManager();
        }
        return instance;
    }


    private AlertDialog dialog;

    public void requestWithDialog(PermissionDialogCallback callback, long busId, String... permissions) {
        // With no ready context, or with permission checks disabled, the request counts as allowed
        // and no dialog is shown.
        if (!AppContextHolder.isReady() || PermissionHelper.isPermissionDisabled()) {
            callback.onAllowed();
            return;
        }

        // busId is passed to both checks. Location tips are checked first, then each permission in
        // turn, and the first match denies the whole request.
        if (PermissionHelper.shouldShowTips(PermissionHelper.PermissionTips.LOCATION, busId)) {
            callback.onDenied();
            ToastUtils3.showLongToast(AppContextHolder.getAppContext(), StringCodec.decode(""));
            return;
        } else {
            for (String p : permissions) {
                if (PermissionHelper.isDeniedRecently(p, busId)) {
                    callback.onDenied();
                    ToastUtils3.showLongToast(AppContextHolder.getAppContext(), StringCodec.decode(""));
                    return;
                }
            }
        }

        Activity activity = ActivityUtils.getTopActivity();
        // While an earlier dialog is visible the call returns, and this caller's callback gets no
        // answer.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // setCancelable(false) stops back presses and outside taps from closing the dialog without
        // a choice.
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(StringCodec.decode(""))
                .setPositiveButton(StringCodec.decode(""), (dialog, which) -> {
                    callback.onAgreed();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(StringCodec.decode(""), (dialog, which) -> {
                    PermissionHelper.markDenied();
                    callback.onDenied();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .create();

        dialog.show();
    }

    public void handleResults(@NonNull List<String> allGranted,
                               @NonNull List<String> shouldShowRequestRational,
                               @NonNull List<String> deniedForever) {
        // If allGranted passes hasPermissions, a success report is sent. If either denied list
        // passes instead, each non-empty denied list goes to gotoSettings and a failure report is
        // sent. Otherwise non-empty denied lists still go to settings, but nothing is reported.
        // Example: allGranted is empty, shouldShowRequestRational is [CAMERA] and fails
        // hasPermissions, and deniedForever is empty; this reaches the third branch and opens
        // settings for CAMERA only.
        if (PermissionHelper.hasPermissions(allGranted)) {
            PermissionReporter.report(StringCodec.decode(""), true);
        } else if (PermissionHelper.hasPermissions(shouldShowRequestRational) || PermissionHelper.hasPermissions(deniedForever)) {
            if (shouldShowRequestRational.size() > 0) {
                PermissionHelper.gotoSettings(shouldShowRequestRational);
            }
            if (deniedForever.size() > 0) {
                PermissionHelper.gotoSettings(deniedForever);
            }
            PermissionReporter.report(StringCodec.decode(""), false);
        } else if (shouldShowRequestRational.size() > 0) {
            PermissionHelper.gotoSettings(shouldShowRequestRational);
        } else if (deniedForever.size() > 0) {
            PermissionHelper.gotoSettings(deniedForever);
        }
    }


    /**
     * Returns a fluent PermissionRequest; timeout, callback and message are set on it before
     * request is called.
     */
    public PermissionRequest permissions(String... permissions) {
        return new PermissionRequest()
                .setPermissions(permissions);
    }

    /**
     * Answers requestWithDialog: onAllowed when no prompt is needed, onAgreed on the positive
     * button, and onDenied on refusal or recent denial.
     */
    public interface  PermissionDialogCallback {
        void onDenied();
        void onAllowed();
        void onAgreed();
    }
}
