/*
 * Shows a shake promotion dialog whose close button, tip, main area and countdown all lead to the
 * same exit. init wires the three clickable views and starts the countdown. Each click, or the end
 * of the countdown, logs its own analytics event and then calls jumpShake, which dismisses the
 * dialog and opens a page. The static onShow and onDismiss helpers create and close the dialog,
 * tolerating a null context or dialog.
 */
package com.obraren.business.module.shake;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.view.textview.CountdownTextView;
import com.obraren.app.StringCodec;
import com.obraren.business.R;
import com.obraren.sceneadsdk.base.dialog.AnimationDialog;

import unnamed.AppContextHolder;
import unnamed.SensorsTracker;

public class ShakeDialog extends AnimationDialog implements View.OnClickListener, CountdownTextView.CountdownListener {


    public ShakeDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_layout_shake;
    }

    @Override
    protected void init() {
        findViewById(R.id.shake_activity_close).setOnClickListener(this);
        findViewById(R.id.shake_activity_tips).setOnClickListener(this);
        findViewById(R.id.shake_activity_main).setOnClickListener(this);
        CountdownTextView countdownTextView = findViewById(R.id.shake_counter_tv);
        countdownTextView.registerCountListener(this);
        // The listener is registered before the countdown starts, so the end of the countdown
        // reaches onFinish.
        countdownTextView.startCountdown();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tips and main views share one path; the close button differs only in the event it
        // logs, since all three end in jumpShake.
        int vId = v.getId();
        if (vId == R.id.shake_activity_close) {
            onClose();
        } else if (vId == R.id.shake_activity_tips) {
            onClickPop();
        } else if (vId == R.id.shake_activity_main) {
            onClickPop();
        }
        // Reports the click to the analytics SDK after the handler runs, even for an id not
        // matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinish() {
        onAutoPlay();
    }

    private void onAutoPlay(){
        SensorsTracker.trackCountdownEnter();
        jumpShake();
    }

    private void onClickPop(){
        SensorsTracker.trackPopClickEnter();
        jumpShake();
    }

    private void onClose(){
        SensorsTracker.trackCloseClick();
        jumpShake();
    }

    private void jumpShake(){
        // The dialog is closed before the page opens, whichever of the four triggers led here.
        dismiss();
        AppContextHolder.openPage(StringCodec.decodeText(""));
    }

    public static ShakeDialog onShow(Context context){
        // A null context returns null, which onDismiss accepts.
        if (context==null){
            return null;
        }
        ShakeDialog shakeDialog = new ShakeDialog(context);
        shakeDialog.show();
        return shakeDialog;
    }

    public static void onDismiss(ShakeDialog shakeDialog){
        if (shakeDialog!=null){
            shakeDialog.dismiss();
        }
    }
}
