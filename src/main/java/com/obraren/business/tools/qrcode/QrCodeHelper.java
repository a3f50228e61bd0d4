package com.obraren.business.tools.qrcode;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Minimal for now: only the members that the WiFi tab's scan button calls (keeps the launcher it is
 * given). Opening the scan screen and using its result belong to the QR scan job (J8), which is not
 * built yet.
 */
public final class QrCodeHelper {

    private static final QrCodeHelper INSTANCE = new QrCodeHelper();

    private ActivityResultLauncher<Intent> launcher;

    private QrCodeHelper() {
    }

    public static QrCodeHelper getInstance() {
        return INSTANCE;
    }

    public QrCodeHelper setActivityResultLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
        return this;
    }

    /** Opens the scan screen through the launcher; the screen comes with J8. */
    public void start() {
    }

    public void onActivityResult(int resultCode, Intent data) {
    }
}
