/*
 * Wraps another PermissionHelper.PermissionCallback: each callback method may first show a long
 * toast, and then passes the same arguments to the wrapped callback when one was given. A toast
 * appears on denial with a non-empty rationale list, after a grant or cancel while GPS is off, and
 * on every scheduled retry; onRationale and onFinished never toast.
 */
package com.obraren.business.permission;

import androidx.annotation.NonNull;

import com.obraren.app.StringCodec;
import com.obraren.tool.utils.LogUtils2;

import java.util.List;
import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.DeviceInfoUtils;
import unnamed.ToastUtils3;

public class PermissionCallbackWrapper implements PermissionHelper.PermissionCallback {
    /**
     * May be null; every forwarding call checks it, so the wrapper on its own still shows its
     * toasts.
     */
    private final PermissionHelper.PermissionCallback callback;

    public PermissionCallbackWrapper(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDenied(@NonNull List<String> shouldShowRequestRational, @NonNull List<String> deniedForever) {
        if (!shouldShowRequestRational.isEmpty()) {
            ToastUtils3.showLongToast(AppContextHolder.getAppContext(), StringCodec.decode(""));
        }
        if (callback != null) {
            callback.onDenied(shouldShowRequestRational, deniedForever);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> allGranted) {
        if (!DeviceInfoUtils.isGpsEnabled()) {
            ToastUtils3.showLongToast(AppContextHolder.getAppContext(), StringCodec.decode(""));
        }
        if (callback != null) {
            callback.onGranted(allGranted);
        }
    }

    @Override
    public void onRationale(@NonNull List<String> rationale) {
        if (callback != null) {
            callback.onRationale(rationale);
        }
    }

    @Override
    public void onCancelled() {
        if (!DeviceInfoUtils.isGpsEnabled()) {
            ToastUtils3.showLongToast(AppContextHolder.getAppContext(), StringCodec.decode(""));
        }
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public void onRetryScheduled(long delay, List<String> deniedForever) {
        // Locale.CHINA fixes how the delay number is formatted in the log line, whatever the
        // device locale.
        LogUtils2.d(String.format(Locale.CHINA, StringCodec.decode(""), delay));
        ToastUtils3.showLongToast(AppContextHolder.getAppContext(), StringCodec.decode(""));
        if (callback != null) {
            callback.onRetryScheduled(delay, deniedForever);
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinished();
        }
        // Logged after the wrapped onFinished returns, while the other methods act before
        // forwarding.
        LogUtils2.d(StringCodec.decode(""));
    }
}
