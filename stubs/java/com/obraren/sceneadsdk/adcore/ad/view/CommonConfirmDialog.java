// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// a confirm dialog (title, message, positive and negative button) built on Android's AlertDialog.
package com.obraren.sceneadsdk.adcore.ad.view;

import android.app.Activity;
import android.app.AlertDialog;

public class CommonConfirmDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private final Activity activity;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ConfirmListener confirmListener;
    private AlertDialog dialog;

    public CommonConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                })
                .setNegativeButton(negativeText, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
