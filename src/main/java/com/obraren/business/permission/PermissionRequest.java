/*
 * Describes one permission request in fluent style: the setters store permission names, a
 * recent-denial window, a listener and a guide message, and each returns this. request passes the
 * object to PermissionGuideOverrideActivity.requestPermissions on the UI thread. A null or empty
 * permission array, or a null activity, only logs an error and requests nothing.
 */
package com.obraren.business.permission;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.app.StringCodec;
import com.obraren.tool.utils.LogUtils2;

public class PermissionRequest {

    protected String[] permissions;

    /**
     * In milliseconds. Zero, the default, turns off the recent-denial filter.
     */
    protected long timeout;

    protected PermissionResultListener callback;

    /**
     * Text shown by the guide screen; if it is null or empty, no guide opens.
     */
    protected String message;

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 该时间内拒绝过的权限，不会发起申请
     * @return this
     */
    public PermissionRequest setTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
        return this;
    }

    public PermissionRequest setCallback(PermissionResultListener callback) {
        this.callback = callback;
        return this;
    }

    private void dispatch(FragmentActivity activity) {
        PermissionGuideOverrideActivity.requestPermissions(activity, this);
    }



    public void request(FragmentActivity activity) {
        if (permissions != null && permissions.length > 0) {
            if (activity == null) {
                LogUtils2.e(TAG, StringCodec.decode(""));
                return;
            }
            LogUtils2.d(StringCodec.decode("") + Thread.currentThread().getName());
            // ThreadUtils.runOnUiThread makes dispatch run on the main thread, so request can be
            // called from any thread.
            ThreadUtils.runOnUiThread(() -> {
                dispatch(activity);
            });
        } else {
            LogUtils2.e(TAG, StringCodec.decode(""));
        }
    }

    public PermissionRequest setMessage(String msg) {
        this.message = msg;
        return this;
    }


    private static final String TAG = "";
}
