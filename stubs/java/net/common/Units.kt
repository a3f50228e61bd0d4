// Stand-in for the keep-alive library's unit helpers (net.common), served by no registry: days to milliseconds,
// dp to pixels and a dimension resource to pixels, on the running app's resources.
package net.common

import android.content.res.Resources
import net.app.AppContext
import java.util.concurrent.TimeUnit

fun Int.daysMillis(): Long = TimeUnit.DAYS.toMillis(this.toLong())

fun Int.dp(): Int = Math.round(this * Resources.getSystem().displayMetrics.density)

fun Int.dimensRes(): Int = AppContext.get().resources.getDimensionPixelSize(this)
