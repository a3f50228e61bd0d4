/*
 * Holds notification options that are set either directly through the primary constructor or
 * gathered on a Builder. create makes a fresh Builder and runs the caller's block on it. build
 * then hands the builder to the secondary constructor, which copies its four values in
 * primary-constructor order.
 */
package unnamed

import android.app.Activity
import androidx.annotation.DrawableRes
import com.noah.keeplivedemo.NotificationConfig

/**
 * 通知栏设置
 */
class NotificationSettings(
    /**
     * 通知栏应用ICON
     */
    var appIcon: Int? = null,
    /**
     * 是否调试模式
     */
    var isDebug: Boolean = false,

    /**
     * 起始Acitivty Class
     */
    var originLaunchClass: Class<out Activity>? = null,
    var notificationConfig: NotificationConfig? = null
) {

    /**
     * Values are copied at build time, so editing the builder afterwards leaves the built settings
     * unchanged.
     */
    constructor(builder: Builder) : this(
        builder.appIcon,
        builder.isDebug,
        builder.originLaunchClass,
        builder.notificationConfig
    )

    class Builder {
        @DrawableRes
        var appIcon: Int? = null
        var isDebug: Boolean = false
        var originLaunchClass: Class<out Activity>? = null

        var notificationConfig: NotificationConfig? = null

        fun build(): NotificationSettings = NotificationSettings(this)
    }

    companion object {
        /**
         * The block has to set fields on the builder it receives, and whatever it returns is
         * ignored.
         */
        fun create(block: BooleanCallback<Builder, Unit>): NotificationSettings {
            val builder = Builder()
            block.invoke(builder)
            return builder.build()
        }
    }
}
