package com.obraren.business.module.freewifi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.business.R;

import java.util.Locale;
import java.util.Random;

/**
 * Tip on the home screen that a free WiFi network (a generated SSID) is nearby. Connect opens the system WiFi
 * settings; Close dismisses. With autoConnect the Connect button counts down 3 s and then connects by itself;
 * a dialog that is not cancelable ignores the back key and touches outside.
 */
public class FreeWiFiTipDialog extends Dialog {

    public static final String TAG = "FreeWiFiTipDialog";
    private static final long COUNTDOWN_MS = 3000;
    private static final Random RANDOM = new Random();

    private final Activity activity;
    private final boolean autoConnect;
    private final String ssid = getRandomWiFiSSID();
    private Button connectButton;
    private CountDownTimer countDownTimer;

    public FreeWiFiTipDialog(Activity activity) {
        this(activity, false, true);
    }

    public FreeWiFiTipDialog(Activity activity, boolean autoConnect, boolean cancelable) {
        super(activity);
        this.activity = activity;
        this.autoConnect = autoConnect;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setContentView(buildContent());
        setOnDismissListener(d -> cancelCountdown());
    }

    /** A WiFi network name such as "FreeWiFi-3FA9". */
    public static String getRandomWiFiSSID() {
        return String.format(Locale.US, "FreeWiFi-%04X", RANDOM.nextInt(0x10000));
    }

    private LinearLayout buildContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setText(R.string.free_wifi_tip_title);
        title.setTextSize(18);
        root.addView(title);

        TextView content = new TextView(getContext());
        content.setText(getContext().getString(R.string.free_wifi_tip_content, ssid));
        root.addView(content);

        connectButton = new Button(getContext());
        connectButton.setText(R.string.free_wifi_tip_connect);
        connectButton.setOnClickListener(v -> connect());
        root.addView(connectButton);

        Button close = new Button(getContext());
        close.setText(R.string.free_wifi_tip_close);
        close.setOnClickListener(v -> dismiss());
        root.addView(close);
        return root;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public void show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
        if (autoConnect) {
            startCountdown();
        }
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                connectButton.setText(getContext().getString(R.string.free_wifi_tip_connect_countdown,
                        (int) (millisUntilFinished / 1000 + 1)));
            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    connect();
                }
            }
        }.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void connect() {
        cancelCountdown();
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException ignored) {
            // no settings screen on this device
        }
        dismiss();
    }
}
