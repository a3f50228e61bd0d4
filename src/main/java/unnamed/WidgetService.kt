package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.blankj.utilcode.util.Utils
import com.obraren.tool.desktop.widgets.CommonWidget1x1Widget

/**
 * The desktop widget's state: whether the app's widget is placed on the home screen.
 */
class WidgetService {

    fun checkState(callback: (Boolean) -> Unit) {
        val app = Utils.getApp()
        val ids = AppWidgetManager.getInstance(app)?.getAppWidgetIds(ComponentName(app, CommonWidget1x1Widget::class.java))
        callback.invoke(ids != null && ids.isNotEmpty())
    }
}
