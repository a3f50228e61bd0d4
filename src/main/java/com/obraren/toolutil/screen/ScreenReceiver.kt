/*
 * Records whether the screen was last turned off or on by writing the SCREEN_REGISTER flag: true
 * after ACTION_SCREEN_OFF and false after ACTION_SCREEN_ON. A null intent or any other action
 * leaves the flag unchanged. The tracking helper call runs first on every broadcast.
 */
package com.obraren.toolutil.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.tool.utils.LogUtils2
import unnamed.MMKVStore

class ScreenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)

        if (intent != null) {
            val action = intent.action

            if (action == Intent.ACTION_SCREEN_ON) {
                // 亮屏
                LogUtils2.info("屏幕  解锁  ACTION_SCREEN_ON")
                MMKVStore.getInstance().putBoolean2("SCREEN_REGISTER", false)

            } else if (action == Intent.ACTION_SCREEN_OFF) {//息屏
                LogUtils2.info("屏幕  息屏  ACTION_SCREEN_OFF")
                MMKVStore.getInstance().putBoolean2("SCREEN_REGISTER", true)

            }
        }


    }
}
