package unnamed

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter service of the ToolHi (keep-alive heartbeat) module, see tool/hi/router/ToolHiServiceImp.
 */
interface ToolHiService : IProvider {

    /** Starts the keep-alive heartbeat from an activity of the app. */
    fun start(activity: Activity)

    /** Hands the keep-alive state to the callback (false when it can't be had). */
    fun checkStatus(callback: (Boolean) -> Unit)

    /** Called on each heartbeat with the number of beats so far. */
    fun heartbeatCall(count: Int)
}
