package com.obraren.tool.hi.router

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringDecryptor
import com.obraren.tool.hi.HiManager
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.router.AppRouter
import com.obraren.tool.statistics.StatisticsAgent
import com.obraren.tool.utils.DelayedTaskUtil
import com.obraren.tool.utils.LogUtil
import com.obraren.tool.utils.SwitchUtil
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
        LogUtil.info(StringDecryptor.decrypt(""), "$event$msg")
        val eventMap = JSONObject()
        try {
            eventMap.put(StringDecryptor.decrypt(""), event)
            eventMap.put(StringDecryptor.decrypt(""), msg)
            StatisticsAgent.track(StringDecryptor.decrypt(""), eventMap)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun init(context: Context?) {
    }

    override fun start(activity: Activity) {

        if (!PermissionChecker.isGranted()) {
            AppLifecycleHelper.launch(activity)
        }

        HeartbeatReporter.register(HiManager.getInstance())
    }

    /**
     * 查询状态，并把结果回调给调用方（失败时为 false）
     */
    override fun checkStatus(callback: (Boolean) -> Unit) {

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
        if (!SwitchUtil.isOn(StringDecryptor.decrypt(""))) {
            trackEvent(
                StringDecryptor.decrypt(""),
                "${StringDecryptor.decrypt("")}$count${StringDecryptor.decrypt("")}"
            )
        } else {
            return
        }

        val widgetService: WidgetService? = AppRouter.getInstance().getWidgetService()

        widgetService?.checkState {
            trackEvent(
                StringDecryptor.decrypt(""),
                "${StringDecryptor.decrypt("")}$count${StringDecryptor.decrypt("")}$it"
            )
            if (!it) {
                TaskExecutor.request(object : IResponse<Boolean> {
                    override fun onFailure(code: String?, msg: String?) {
                        trackEvent(
                            StringDecryptor.decrypt(""),
                            "${StringDecryptor.decrypt("")}$count${StringDecryptor.decrypt("")}"
                        )
                    }

                    override fun onSuccess(t: Boolean?) {
                        trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        HeartbeatReporter.register(HiManager.getInstance())

                        if (!PermissionChecker.isGranted()) {
                            AppLifecycleHelper.launch(Utils.getApp())
                        }
                        DelayedTaskUtil.postDelayed({
                            HiManager.getInstance().resume()
                            trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        }, 1000L * 10)
                    }
                })
            }
        }

    }

}
