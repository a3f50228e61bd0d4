package com.obraren.business.tools.qrcode;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Opens the QR scan screen from the page on top, for callers without a result launcher of their own: the launcher is
 * registered with that page's result registry under the request code, and the result goes to {@link QrCodeHelper}.
 */
public class QrScanHelper {

    private static QrScanHelper instance;

    public static synchronized QrScanHelper getInstance() {
        if (instance == null) {
            instance = new QrScanHelper();
        }
        return instance;
    }

    public void startScan(int requestCode) {
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof ComponentActivity)) {
            return;
        }
        QrCodeHelper helper = QrCodeHelper.getInstance();
        helper.setActivityResultLauncher(((ComponentActivity) top).getActivityResultRegistry().register(
                QrScanHelper.class.getName() + requestCode, new ActivityResultContracts.StartActivityForResult(),
                result -> helper.onActivityResult(result.getResultCode(), result.getData()))).start();
    }
}
