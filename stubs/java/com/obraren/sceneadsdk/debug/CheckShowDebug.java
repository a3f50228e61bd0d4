// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its debug
// check page, here a dialog with the SDK's own values (product id, debug and audit flags, device ids).
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class CheckShowDebug {

    private final Activity activity;

    public CheckShowDebug(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        MdidInfo mdid = SceneAdSdk.getMdidInfo();
        String message = "prdid: " + SceneAdSdk.getPrdid()
                + "\ndebug: " + SceneAdSdk.isDebug()
                + "\naudit mode: " + SceneAdSdk.isInAuditMode()
                + "\noaid: " + (mdid != null ? mdid.getOaid() : null);
        new AlertDialog.Builder(activity)
                .setTitle("Scene SDK")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
