/*
 * Contract for an ARouter-provided module with explicit initialize and release against a Context.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface ModuleProvider : IProvider {

    fun initialize(context: Context)

    fun release(context: Context)

    fun isInitialized(): Boolean
}
