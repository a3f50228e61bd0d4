package com.obraren.tool.launch;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.app.R;

import unnamed.AppContextHolder;

/**
 * Base of the launch page. checkPrivacy() asks once for the privacy agreement (a plain dialog;
 * agreeing stores the flag, declining closes the app), then runs the audit step: loadAd(), and
 * doSomethingAfterAuditRequest with whether the app is in audit (review) mode. Subclasses call
 * finishAd() when the splash ad is over.
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    private static final String PREFS = "launch";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static boolean isPrivacyAgreed() {
        return SPUtils.getInstance(PREFS).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    protected void checkPrivacy() {
        if (isPrivacyAgreed()) {
            afterPrivacy();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.launch_privacy_title)
                .setMessage(R.string.launch_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.launch_privacy_agree, (dialog, which) -> {
                    SPUtils.getInstance(PREFS).put(KEY_PRIVACY_AGREED, true, true);
                    afterPrivacy();
                })
                .setNegativeButton(R.string.launch_privacy_disagree, (dialog, which) -> finish())
                .show();
    }

    private void afterPrivacy() {
        loadAd();
        doSomethingAfterAuditRequest(AppContextHolder.isAuditMode());
    }

    /** Loads the launch ads; called once the privacy agreement is given. */
    protected abstract void loadAd();

    /** Called with the audit mode once the privacy agreement is given. */
    protected abstract void doSomethingAfterAuditRequest(boolean enableAudit);

    /** The splash ad is over. */
    public void finishAd() {
    }
}
