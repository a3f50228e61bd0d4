/*
 * Declares an ARouter service for lock screen result callbacks, activity readiness and state
 * changes.
 */
package unnamed

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface LockScreenProvider : IProvider {

    fun setResultCallback(callback: BooleanCallback<Boolean, Unit>)

    fun onActivityReady(activity: Activity)

    fun onStateChanged(state: Int)

}
