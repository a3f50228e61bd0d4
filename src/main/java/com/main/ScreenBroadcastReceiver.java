/*
 * Turns system screen broadcasts into ScreenMonitor state. For each known action it updates the
 * monitor's screenOn and powerOn flags, then posts the matching message to the monitor's
 * main-thread handler, which does the dispatch and drops repeats.
 */
package com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ALIVE2." + ScreenMonitor.class.getSimpleName();

    private final ScreenMonitor monitor;

    public ScreenBroadcastReceiver(ScreenMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent == null ? null : intent.getAction();

        // A null intent or empty action becomes "NA", because switching on a null String throws;
        // "NA" matches no case and is ignored.
        if (TextUtils.isEmpty(action)) action = "NA";

        switch (action) {
            case Intent.ACTION_USER_PRESENT:
                // The flags are written before the post, so the polling loop sees no transition
                // and does not post the same change again.
                monitor.screenOn = true;
                monitor.powerOn = true;
                monitor.handler.sendEmptyMessage(ScreenMonitor.MSG_USER_PRESENT);
                break;
            case Intent.ACTION_SCREEN_OFF:
                monitor.screenOn = false;
                monitor.powerOn = false;
                monitor.handler.sendEmptyMessage(ScreenMonitor.MSG_SCREEN_OFF);
                break;
            // Screen-on only marks power as on; screenOn tracks an unlocked keyguard and stays
            // unchanged until user-present.
            case Intent.ACTION_SCREEN_ON:
                monitor.handler.sendEmptyMessage(ScreenMonitor.MSG_SCREEN_ON);
                monitor.powerOn = true;
                break;
        }
    }
}
