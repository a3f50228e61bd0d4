package com.x.s.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 时间广播接收者
 */

public class TimeTickController implements ReceiverRegistrar {

    private LockScreenView view;

    private BroadcastReceiver timeTickReceiver;

    public TimeTickController(LockScreenView view) {
        this.view = view;
    }

    @Override
    public void register(Context context) {
        if (timeTickReceiver != null) {
            return;
        }
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if(TextUtils.isEmpty(action)){
                    return;
                }

                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    if (view != null) {
                        view.updateTime();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);

        context.registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public void unregister(Context context) {
        if (context != null && timeTickReceiver != null) {
            context.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        view = null;
    }

}
