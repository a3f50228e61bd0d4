/*
 * Handles its broadcast by reporting it to the analytics push auto-track helper, logging it and
 * cancelling one notification of this app.
 */
package com.obraren.business.module.freewifi.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.toolutil.log.LogHelper;

public class FreeWiFiProcessPushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LogHelper.debug(this, StringCodec.decodeText(""));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under id 8; if none is showing, nothing happens.
        manager.cancel(8);
    }
}
