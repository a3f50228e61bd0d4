/*
 * Wraps a callback so that runOnce forwards only the first call and ignores later ones. priority
 * and onStateChanged carry no logic here.
 */
package unnamed

import androidx.annotation.CallSuper
import com.activityutil.ContextLike

open class OneShotCallback(private val callback: BooleanCallback<in ContextLike, Unit>) {

    var priority: Int = 0

    private var invoked = false

    fun runOnce(context: ContextLike) {
        if (!invoked) {
            invoked = true
            callback.invoke(context)
        }
    }

    @CallSuper open fun onStateChanged(state: Boolean) {

    }
}
