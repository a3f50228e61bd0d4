/*
 * Handles a shortcut broadcast. It first hands the broadcast to the analytics push helper, then
 * records one analytics event and stores a flag as true. An exception from the event or the flag
 * write is printed and swallowed, so it does not escape onReceive.
 */
package com.obraren.tool.desktop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.SwitchUtil;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        try {
            SensorsStatistics.trackSimpleEvent(StringCodec.decodeText(""), "");
            SwitchUtil.putBoolean(StringCodec.decodeText(""), true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
