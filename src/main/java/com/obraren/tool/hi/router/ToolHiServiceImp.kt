/*
 * ARouter-registered service that exposes ToolHi operations. start launches AppLifecycleHelper
 * while PermissionChecker reports no grant, and registers the HiManager singleton with
 * HeartbeatReporter. heartbeatCall takes a count and, unless a switch is on, reports it and asks
 * the widget service for its state. When that state is false it sends a TaskExecutor request whose
 * success registers the heartbeat again, launches if still needed and resumes HiManager ten
 * seconds later. Each step reports through trackEvent, which logs and sends a two-field JSON event
 * to SensorsStatistics.
 */
package com.obraren.tool.hi.router

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringCodec
import com.obraren.tool.hi.HiManager
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.router.ServiceRouter
import com.obraren.tool.statistics.SensorsStatistics
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.SwitchUtil
import com.obraren.tool.utils.TaskScheduler
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLifecycleHelper
import unnamed.HeartbeatReporter
import unnamed.PermissionChecker
import unnamed.TaskExecutor
import unnamed.ToolHiService
import unnamed.WidgetService

/**
 * 对外提供 ToolHi 相关功能
 */
@Route(path = "/toolhi/provider/ToolHiService")
class ToolHiServiceImp : ToolHiService {


    /**
     * 上报给统计
     */
    private fun trackEvent(event: String, msg: String) {
        // The log line is event and msg joined with no separator.
        LogUtils2.info(StringCodec.decodeText(""), "$event$msg")
        val eventMap = JSONObject()
        // A JSONException from put skips track2, so that event is never sent.
        try {
            eventMap.put(StringCodec.decodeText(""), event)
            eventMap.put(StringCodec.decodeText(""), msg)
            SensorsStatistics.track2(StringCodec.decodeText(""), eventMap)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * No setup happens here; the work starts in start and heartbeatCall.
     */
    override fun init(context: Context?) {
    }

    override fun start(activity: Activity) {

        // The launch depends on the permission check, but registration below runs in both cases.
        if (!PermissionChecker.isGranted()) {
            AppLifecycleHelper.launch(activity)
        }

        HeartbeatReporter.register(HiManager.getInstance())
    }

    /**
     * 查询状态，并把结果回调给调用方（失败时为 false）
     */
    override fun checkStatus(callback: (Boolean) -> Unit) {

        // Each path invokes callback exactly once: a null success value counts as false, and the
        // failure code and message are dropped.
        TaskExecutor.request(object : IResponse<Boolean> {
            override fun onFailure(code: String?, msg: String?) {
                callback.invoke(false)
            }

            override fun onSuccess(t: Boolean?) {
                callback.invoke(t ?: false)
            }
        })
    }

    override fun heartbeatCall(count: Int) {

        // 统计上报
        if (!SwitchUtil.isOn(StringCodec.decodeText(""))) {
            trackEvent(
                StringCodec.decodeText(""),
                "${StringCodec.decodeText("")}$count${StringCodec.decodeText("")}"
            )
        } else {
            return
        }

        // If no widget service is available, ?. skips everything after the count report.
        val widgetService: WidgetService? = ServiceRouter.getInstance().getWidgetService()

        widgetService?.checkState {
            trackEvent(
                StringCodec.decodeText(""),
                "${StringCodec.decodeText("")}$count${StringCodec.decodeText("")}$it"
            )
            // Recovery runs only when checkState reports false; true only records the state.
            if (!it) {
                TaskExecutor.request(object : IResponse<Boolean> {
                    override fun onFailure(code: String?, msg: String?) {
                        trackEvent(
                            StringCodec.decodeText(""),
                            "${StringCodec.decodeText("")}$count${StringCodec.decodeText("")}"
                        )
                    }

                    override fun onSuccess(t: Boolean?) {
                        trackEvent(StringCodec.decodeText(""), StringCodec.decodeText(""))
                        HeartbeatReporter.register(HiManager.getInstance())

                        if (!PermissionChecker.isGranted()) {
                            // Uses the application context from Utils.getApp(), since this
                            // callback has no Activity.
                            AppLifecycleHelper.launch(Utils.getApp())
                        }
                        // Delay is 1000L * 10 = 10 000 ms, so resume and its event follow the
                        // registration and launch by ten seconds.
                        TaskScheduler.postDelayed({
                            HiManager.getInstance().resume()
                            trackEvent(StringCodec.decodeText(""), StringCodec.decodeText(""))
                        }, 1000L * 10)
                    }
                })
            }
        }

    }

}
