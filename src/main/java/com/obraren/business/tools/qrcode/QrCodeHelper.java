package com.obraren.business.tools.qrcode;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.Utils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import unnamed.ToastUtils3;

/**
 * Opens the QR scan screen through the opener's result launcher; the opener hands the result back to
 * {@link #onActivityResult}, which shows the scanned text.
 */
public class QrCodeHelper {

    private static QrCodeHelper instance;

    private ActivityResultLauncher<Intent> launcher;

    public static synchronized QrCodeHelper getInstance() {
        if (instance == null) {
            instance = new QrCodeHelper();
        }
        return instance;
    }

    public QrCodeHelper setActivityResultLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
        return this;
    }

    public void start() {
        if (launcher != null) {
            launcher.launch(new Intent(Utils.getApp(), QrCodeScanActivity.class));
        }
    }

    public void onActivityResult(int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        if (result != null && result.getContents() != null) {
            ToastUtils3.showLongToast(Utils.getApp(), result.getContents());
        }
    }
}
