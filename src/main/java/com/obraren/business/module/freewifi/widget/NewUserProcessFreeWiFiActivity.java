/*
 * Full-screen prompt for the free WiFi flow that counts each showing, runs a three second
 * countdown on its link button and then opens the launch screen by itself. onCreate binds the
 * views and bumps the stored show count, which ends the flow through the video show manager once
 * it reaches the maximum. It then starts the countdown. Tapping the link button opens the launch
 * screen at once, tapping close cancels the countdown and just finishes, and the back key does
 * nothing.
 */
package com.obraren.business.module.freewifi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.base.view.textview.AutoWrapTextView;
import com.obraren.app.StringCodec;
import com.obraren.business.R;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.business.module.freewifi.dialog.FreeWiFiTipDialog;
import com.obraren.tool.utils.LogUtils2;

import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.MMKVStore;

public class NewUserProcessFreeWiFiActivity extends Activity implements View.OnClickListener {

    private TextView linkButton;
    /**
     * Kept so the close button can stop the countdown before it launches the target screen.
     */
    private CountDownTimer countDownTimer;

    /**
     * Runs when the countdown ends: opens the launch screen, then records the automatic start
     * event.
     */
    private void onCountdownFinished() {
        launchTargetAndFinish();
        AnalyticsTracker.trackCountdownAutoStart();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context,NewUserProcessFreeWiFiActivity.class);
    }

    /**
     * Left empty so the back key cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    private void startCountdown() {
        // 3000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer keeps running after the activity goes away unless cancelled, so each
                // callback returns early once it is destroyed.
                if (isDestroyed()) {
                    return;
                }
                // Rounds up to whole seconds: about 2999 ms gives 2999/1000+1 = 3, 1999 ms gives
                // 2, 999 ms gives 1.
                String text = String.format(Locale.CHINA, StringCodec.decodeText(""), millisUntilFinished / 1000 + 1);
                linkButton.setText(text);
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) {
                    return;
                }
                onCountdownFinished();
            }
        }.start();
    }

    /**
     * 启动目标页面并且关闭当前页面
     */
    private void launchTargetAndFinish() {
        LogUtils2.log(StringCodec.decodeText(""));
        // completion fills in the postcard's destination class for this router path, and an
        // explicit intent is then built from the application context.
        Postcard postcard = ARouter.getInstance().build("/app/LaunchActivity");
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(AppContextHolder.getContext(), postcard.getDestination());
        intent.putExtra(StringCodec.decodeText(""), true);
        intent.putExtra(StringCodec.decodeText(""), true);
        intent.putExtra(StringCodec.decodeText(""), true);
        startActivity(intent);
        // Finishing removes the prompt from the back stack once the target has been started.
        finish();
    }

    private void updateShowCount() {
        // A missing count reads as 0, so the first showing stores 1.
        int showCount = MMKVStore.getInstance().getIntOrZero(StringCodec.decodeText(""));
        showCount++;

        MMKVStore.getInstance().putInt2(StringCodec.decodeText(""), showCount);
        LogUtils2.log(StringCodec.decodeText("") + showCount + StringCodec.decodeText(""));

        // 达到最大展示次数时结束
        if (showCount == FreeVideoShowManager.getMaxShowCount()) {
            // Uses equality, not a greater-or-equal test, so this runs only on the showing that
            // reaches the maximum exactly; with a maximum of 3, the third showing triggers it.
            FreeVideoShowManager.getInstance().finish(FreeVideoShowManager.FinishType.OUTSIDE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both buttons fall through to finish() below; close also cancels the countdown so it
        // cannot launch the target later.
        if (v.getId() == R.id.free_wifi_link_btn) {
            launchTargetAndFinish();
        } else if (v.getId() == R.id.close_free_wifi_btn) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            LogUtils2.log(StringCodec.decodeText(""));
        }
        finish();
        // Reports the clicked view to the analytics auto-track helper, after finish() has been
        // requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_process_o);
        initViews();
        LogUtils2.log(StringCodec.decodeText(""));
        // The count is bumped before the countdown starts, so every creation counts as a showing
        // even if the user closes right away.
        updateShowCount();
        startCountdown();
    }

    protected void initViews() {
        linkButton = findViewById(R.id.free_wifi_link_btn);
        linkButton.setOnClickListener(this);
        String linkText = StringCodec.decodeText("");
        linkButton.setText(linkText);
        // 关闭按钮
        ImageView closeBtn = findViewById(R.id.close_free_wifi_btn);
        closeBtn.setOnClickListener(this);
        AutoWrapTextView contentTv = findViewById(R.id.free_wifi_content_tv);
        // One random SSID is picked and reused, so the plain and adaptive texts name the same
        // network.
        String randomWiFiSSID = FreeWiFiTipDialog.getRandomWiFiSSID();
        final String originText = String.format(StringCodec.decodeText(""), randomWiFiSSID);
        contentTv.setText(originText);
        // Posted to the view's message queue so the adaptive text is applied after layout,
        // replacing the plain text set just above.
        contentTv.post(() -> contentTv.setAdaptiveText(String.format(StringCodec.decodeText(""), randomWiFiSSID)));
    }

    @SensorsDataInstrumented
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reports the new intent to the push auto-track helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
