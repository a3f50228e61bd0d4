/*
 * Base widget provider whose lifecycle callbacks each run the platform implementation first and
 * then write one debug log entry, so subclasses keep that logging as long as they call super. The
 * companion builds activity, service and broadcast PendingIntents with the same three steps: pass
 * the request arguments to the Sensors push auto-track helper, create the PendingIntent, then pass
 * the created instance back to the helper. Each builder returns null when the context is null or
 * when any step throws, so callers must handle a null result.
 */
package com.obraren.tool.desktop.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.app.StringCodec
import com.obraren.tool.utils.LogUtils2

/**
 * 系统小部件的基础类，在各生命周期回调中输出日志，并提供带埋点的 PendingIntent 包装方法。
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {

    //---------生命周期------------

    /**
     * 当用户从桌面小部件移除某个窗口小部件实例时会调用此方法
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }


    /**
     * 当删除最后一个窗口小部件实例时调用此方法
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }


    /**
     * 小部件有第一个实例时调用
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }

    /**
     * 处理该小部件接收到的广播
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive hands widget broadcasts on to onUpdate, onDeleted, onEnabled, onDisabled
        // or onRestored, so such a broadcast logs here and again in that callback.
        super.onReceive(context, intent)
        LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }

    /**
     * 小部件实例从备份恢复之后调用
     *
     * @param context 上下文对象
     * @param oldWidgetIds 原小部件的Id数组
     * @param newWidgetIds 新的小部件的Id数组
     */
    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }

    /**
     * 小部件需要更新时触发此方法
     * @param appWidgetManager 小部件管理器
     * @param appWidgetIds     需要更新的小部件的Id数组
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }


    companion object Companion {

        /**
         * 包装处理 activity pendingintent
         */
        @JvmStatic
        fun getActivityPendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            // A null context returns before any tracking hook runs, so nothing is recorded for it.
            if (null == context) return null
            var pi: PendingIntent? = null
            try {
                // 埋点设置
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
                // The hook above gets only the arguments, while the hook below needs the created
                // instance, so the order must stay hook, create, hook.
                val activity = PendingIntent.getActivity(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, requestCode, intent, flags)
                pi = activity
            } catch (e: Exception) {
            }
            // pi is still null if getActivity or either hook threw, for example the
            // IllegalArgumentException newer Android versions raise when flags lack a mutability
            // flag, and the exception is discarded.
            return pi
        }

        /**
         * 包装处理service pendingintent
         */
        @JvmStatic
        fun getServicePendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            if (null == context) return null
            var pi: PendingIntent? = null
            try {
                // 埋点设置
                PushAutoTrackHelper.hookIntentGetService(context, requestCode, intent, flags)
                // flags pass through unchanged, so FLAG_UPDATE_CURRENT reuses a matching existing
                // PendingIntent and replaces its extras.
                val service = PendingIntent.getService(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetService(service, context, requestCode, intent, flags)
                pi = service
            } catch (e: Exception) {
            }
            return pi
        }

        /**
         * 包装处理broadcast pendingintent
         */
        @JvmStatic
        fun getBroadcastPendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            if (null == context) return null
            var pi: PendingIntent? = null
            try {
                // 埋点设置
                PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags)
                val broadcast = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, flags)
                pi = broadcast
            } catch (e: Exception) {
            }
            // As with the other two builders, callers get null both for a null context and for any
            // exception thrown while building.
            return pi
        }
    }
}
