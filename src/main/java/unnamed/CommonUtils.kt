/*
 * Groups app-wide Android helpers in one singleton: starting activities, resolving themed
 * attributes, checking permissions, reading screen, display and lock state, rendering drawables to
 * bitmaps, and reading package info. The first successful lookup of version name, version code,
 * first install time or pid is cached, either in private fields or in ApplicationDataIsland, so
 * later calls skip the system query. Failed lookups are not cached and are tried again on the next
 * call. ExpiryGate combines getFirstInstallTime, isIntervalExpired and a timestamp kept in
 * ISettings under a key to decide whether a scheduled action fires. Shared scratch objects
 * (dateFormat, random, boundsRect) are reused across calls.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import net.app.AppContext
import net.app.ApplicationDataIsland
import net.common.daysMillis
import net.common.dimensRes
import net.common.dp
import net.settings.AppSettings
import net.settings.ISettings

object CommonUtils {

    // 存储版本名的变量
    private var versionNameCache: String? = null

    // 存储版本号的变量
    private var versionCodeCache: Int? = null

    private const val DATE_PATTERN = "yyyy-MM-dd"
    /**
     * Shared formatter used by isSameDay; its pattern drops the time of day, so two instants give
     * the same string only on the same calendar day in the default time zone.
     */
    private val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
    /**
     * Seeded once from the clock; every randomHit call draws from this one instance.
     */
    private val random = Random(System.currentTimeMillis())
    /**
     * Scratch rect used by drawableToBitmap to hold a drawable's bounds while they are temporarily
     * replaced.
     */
    private val boundsRect = Rect()

    @JvmStatic
    fun getActivity(view: View): Activity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Requires API 29 for systemGestureInsets. Example: a 1080x2340 display gives a ratio of about
     * 2.17, above 16/9 (about 1.78), so the result then depends on the bottom gesture inset being
     * under 40.dp().
     */
    private fun hasFullScreenGesture(context: Context, insets: WindowInsets): Boolean {
        if (Build.VERSION.SDK_INT < 29) return false
        val metrics = getRealMetrics(context)!!
        val ratio = max(metrics.widthPixels, metrics.heightPixels).toFloat() / min(metrics.widthPixels, metrics.heightPixels)
        return ratio > (16f / 9f) && insets.systemGestureInsets.bottom < 40.dp()
    }

    fun isMainProcess(context: Context = AppContext.get().applicationContext): Boolean {
        // The app's main process is named after the package by default, so any other resolved name
        // means a secondary process.
        return ProcessNameResolver.getProcessName(context).equals(context.packageName)
    }

    @JvmStatic
    fun startActivityIfPossible(context: Context, intent: Intent): Boolean {
        try {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun createGate(key: String, settings: ISettings = AppSettings.app) = ExpiryGate(key, settings)

    /**
     * Latching gate: once a schedule call sets fired, every later schedule call returns at once.
     * The reference point for expireInterval is the timestamp that recordLaunch stores under key.
     * When nothing is stored, the value reads as 0, so the interval counts as expired.
     */
    class ExpiryGate(
        private val key: String,
        private val settings: ISettings
    ) {
        private var fired = false
        private val installTime = getFirstInstallTime(AppContext.get())
        private var cooldownUntil: Long = 0L
        private var hasExpiredCooldown = false

        // Acts only while installTime is within 1.daysMillis() of now. Example: the app was
        // installed an hour ago, the key was never written, and expireInterval is positive. Then
        // isIntervalExpired(0, ...) is true, the gate fires, and it reports true because
        // cooldownUntil is still 0.
        fun scheduleAfterInstall(expireInterval: Long): ExpiryGate {
            hasExpiredCooldown = true
            if (fired) return this
            if (isIntervalExpired(installTime, 1.daysMillis())) return this
            if (isIntervalExpired(settings.readLong(key, 0L), expireInterval)) {
                fired = true
                reportFirstUse(cooldownUntil == 0L)
                cooldownUntil = 1.daysMillis()
            }
            return this
        }

        fun scheduleIfIdle(expireInterval: Long): ExpiryGate {
            hasExpiredCooldown = true
            if (fired) return this
            // Continues only when installTime lies more than cooldownUntil ms in the past.
            // isIntervalExpired is false for a zero interval, so this returns early while
            // cooldownUntil is 0.
            if (!isIntervalExpired(installTime, cooldownUntil)) return this
            if (isIntervalExpired(settings.readLong(key, 0L), expireInterval)) {
                fired = true
                reportFirstUse(cooldownUntil == 0L)
                cooldownUntil = Long.MAX_VALUE
            }
            return this
        }

        // Stores the current time under key; the next schedule call measures expireInterval from
        // this value.
        fun recordLaunch() {
            settings.writeLong(key, System.currentTimeMillis())
        }

        fun isFired() = fired
    }

    @JvmStatic
    fun startActivitiesIfPossible(context: Context, intents: Array<Intent>): Boolean {
        try {
            if (context !is Activity) {
                intents.forEach { intent ->
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivities(intents)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun showToast(context: Context, message: String, isLong: Boolean = false) {
        Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun getDimenFromAttr(context: Context, attrId: Int, fallbackDimensId: Int): Int {
        // The TypedArray is read before recycle(). A fallbackDimensId of 0 gives 0 without
        // resolving any resource.
        val a: TypedArray = context.obtainStyledAttributes(intArrayOf(attrId))
        val dimen: Int = a.getDimensionPixelSize(0, if (fallbackDimensId == 0) 0 else fallbackDimensId.dimensRes())
        a.recycle()
        return dimen
    }

    fun getColorFromAttr(context: Context, attrId: Int, fallbackColor: Int): Int {
        val a: TypedArray = context.obtainStyledAttributes(intArrayOf(attrId))
        // fallbackColor is a color resource id; it is resolved even when the attribute is present.
        val color: Int = a.getColor(0, context.resources.getColor(fallbackColor))
        a.recycle()
        return color
    }

    fun getLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            Log.e("core.utils.common", "ERROR", e)
            Locale.ENGLISH.language
        }
    }

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // Stops at the first missing permission; an empty array returns true.
        permissions.forEach { permission ->
            if (!hasPermission(context, permission)) return false
        }
        return true
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        // Below API 23, permissions are granted at install time, so the check returns true without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun getVersionName(): String {
        // A cached name is returned at once. If the lookup fails, including a null versionName
        // hitting !!, the method returns an empty string and leaves the cache unset.
        versionNameCache?.let {
            return it
        }
        return try {
            val packageInfo: PackageInfo = AppContext.get().applicationContext.packageManager.getPackageInfo(AppContext.get().packageName, 0)
            packageInfo.versionName!!.also {
                versionNameCache = it
            }
        } catch (t: Throwable) {
            ""
        }
    }

    /**
     * Example: since = now - 10000 and interval = 5000 give an elapsed time of 10000, which is
     * more than 5000, so the result is true. A since in the future makes elapsed negative, which
     * also counts as expired. An interval of 0 or less is never expired.
     */
    fun isIntervalExpired(since: Long, interval: Long): Boolean {
        val elapsed = System.currentTimeMillis() - since
        return interval > 0 && (elapsed < 0L || elapsed > interval)
    }

    /**
     * Any DENIED entry gives false; an empty array gives true.
     */
    fun isAllPermissionsGranted(grantResults: IntArray): Boolean {
        if (Build.VERSION.SDK_INT < 23) return true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) return false
        }
        return true
    }

    fun isActivityAlive(context: Activity): Boolean {
        return !context.isFinishing
    }

    fun isDeviceSecure(context: Context): Boolean {
        return try {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // isDeviceSecure needs API 23, so older versions use isKeyguardSecure instead. Any
            // exception reads as not secure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyguardManager.isDeviceSecure
            } else {
                keyguardManager.isKeyguardSecure
            }
        } catch (e: Exception) {
            false
        }
    }

    fun drawableToBitmap(drawable: Drawable, size: Int): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val copyDrawable: Drawable = drawable.mutate()
        // getBounds() returns the drawable's own Rect, so keep a copy to restore afterwards
        boundsRect.set(copyDrawable.bounds)
        // Stretches the drawable to fill the square bitmap, whatever its own aspect ratio.
        copyDrawable.setBounds(0, 0, size, size)
        copyDrawable.draw(canvas)
        copyDrawable.setBounds(boundsRect)
        return bitmap
    }

    fun getPid(): Int {
        // Stores Process.myPid() in ApplicationDataIsland on the first call, and later calls
        // return that stored value.
        if (ApplicationDataIsland.pid == null) {
            ApplicationDataIsland.pid = Process.myPid()
        }
        return ApplicationDataIsland.pid!!
    }

    /**
     * Unlike drawableToBitmap, this leaves the drawable's bounds at size x size afterwards. If
     * setBounds throws, the error is ignored and drawing uses the old bounds.
     */
    fun iconToBitmap(drawable: Drawable, size: Int): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val iconDrawable = drawable.mutate()
        try {
            iconDrawable.setBounds(0, 0, size, size)
        } catch (x: Exception) {
        }
        iconDrawable.draw(canvas)
        return bitmap
    }

    /**
     * Example: 23:59 on one day and 00:01 on the next format to different strings, so the result
     * is false.
     */
    fun isSameDay(time: Long): Boolean {
        val yyyyMMdd = dateFormat
        val day = yyyyMMdd.format(Date(time))
        val yellow = yyyyMMdd.format(Date(System.currentTimeMillis()))

        return day == yellow
    }

    fun isPortrait(): Boolean {
        return try {
            // Landscape, square or undefined orientation, or any failure reading the
            // configuration, all give false.
            val configuration = AppContext.get().resources.configuration
            configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            false
        }
    }

    fun isFragmentValid(fragment: Fragment): Boolean {
        return isFragmentAlive(fragment)
    }

    fun reportFirstUse(first: Boolean) = Unit

    fun isShowingOwnLocker(): Boolean {
        return ApplicationDataIsland.isShowingOwnLockerActivity
    }

    fun onEnter() {
    }

    fun onExit() {
    }

    fun formatTime(seconds: Long) = ""

    fun formatElapsed(ms: Long) = ""

    fun logInfo(debug: Boolean, content: String) = Unit

    fun logError(debug: Boolean, content: String, e: Exception?) = Unit

    fun logException(debug: Boolean, e: Exception) = Unit

    /**
     * Returns null rather than false when PowerManager cannot be read, so isDisplayOn can tell a
     * failure apart from a screen that is off.
     */
    fun isScreenOn2(context: Context): Boolean? {
        return try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            pm.isScreenOn
        } catch (t: Throwable) {
            null
        }
    }

    fun updateFullScreenGesture(context: Context, insets: WindowInsets) {
        // Only ever sets the flag to true; nothing here clears it.
        if (hasFullScreenGesture(context, insets)) {
            ApplicationDataIsland.isUsingFullScreenGesture = true
        }
    }

    /**
     * True only for a non-null empty string; null gives false.
     */
    fun isEmpty(s: String?) = s != null && s.isEmpty()

    fun getFirstInstallTime(context: Context): Long {
        // A failed lookup leaves the field null, so the next call retries; until a lookup
        // succeeds, the result is 0.
        if (ApplicationDataIsland.firstInstallTime == null) {
            try {
                val packageInfo: PackageInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
                ApplicationDataIsland.firstInstallTime = packageInfo.firstInstallTime
            } catch (e: Exception) {
            }
        }
        return ApplicationDataIsland.firstInstallTime ?: 0
    }

    fun getVersionCode(): Int {
        versionCodeCache?.let {
            return it
        }
        try {
            val packageInfo: PackageInfo = AppContext.get().applicationContext.packageManager.getPackageInfo(
                AppContext.get().packageName,
                0
            )
            // Cached only on success; a failed lookup returns 0 and is not cached.
            return packageInfo.versionCode.also {
                versionCodeCache = it
            }
        } catch (t: Throwable) {
        }
        return 0
    }

    fun isUsingFullScreenGesture(): Boolean {
        return ApplicationDataIsland.isUsingFullScreenGesture
    }

    fun isJustInstalled(context: Context): Boolean {
        return try {
            val packageInfo: PackageInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            val firstInstallTime = packageInfo.firstInstallTime
            val lastUpdateTime = packageInfo.lastUpdateTime
            // A non-positive lastUpdateTime counts as a fresh install. Otherwise both times must
            // be within 3000 ms: first 1000 and last 3500 differ by 2500, so the result is true.
            if (lastUpdateTime <= 0) {
                true
            } else {
                abs(firstInstallTime - lastUpdateTime) < 3000
            }
        } catch (e: Exception) {
            false
        }
    }

    fun getRealMetrics(context: Context): DisplayMetrics? {
        val realMetrics = DisplayMetrics()
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Real metrics span the full display, including areas covered by system bars. Any
            // failure returns null.
            windowManager.defaultDisplay.getRealMetrics(realMetrics)
            return realMetrics
        } catch (e: Exception) {
        }
        realMetrics.widthPixels = 100
        realMetrics.heightPixels = 100
        return null
    }

    fun randomHit(percent: Int): Boolean {
        // nextInt is in 0..99. A hit needs n < percent, e.g. percent 50 hits on 50 of 100
        // values.
        val nextInt = random.nextInt(100)
        // A percent of 0 or less never hits; a percent of 100 or more always hits.
        return percent > nextInt
    }

    fun isDisplayOn(context: Context): Boolean {
        return try {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

            val screenState: Int = display.state
            // From API 26, STATE_VR also counts as on; before that, only STATE_ON does. Any
            // throwable falls back to PowerManager, and a null from it counts as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                when (screenState) {
                    Display.STATE_ON,
                    Display.STATE_VR -> true

                    else -> false
                }
            } else {
                when (screenState) {
                    Display.STATE_ON -> true
                    else -> false
                }
            }
        } catch (th: Throwable) {
            isScreenOn2(context) == true
        }
    }

    fun parseIntOrDefault(s: String?, defaultValue: Int): Int {
        // Null, empty or unparsable input returns defaultValue; for example, "12a" fails toInt and
        // gives the default.
        if (s == null) return defaultValue
        return try {
            if (s.isNotEmpty()) {
                s.toInt()
            } else {
                defaultValue
            }
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun isFragmentAlive(fragment: Fragment): Boolean {
        // A fragment counts as alive only while it is attached to an activity that is not
        // finishing.
        return !(fragment.isDetached || fragment.activity == null || fragment.activity!!.isFinishing)
    }

    fun isViewActivityAlive(view: View?): Boolean {
        // Only a view whose context is itself an Activity qualifies. A wrapped context gives
        // false, unlike getActivity, which unwraps.
        val context: Context? = view?.context
        return context is Activity && isActivityAlive(context)
    }

    fun getScreenMetrics(context: Context): DisplayMetrics? {
        val metrics = DisplayMetrics()
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getMetrics reports the area available to the app, which can be smaller than the
            // getRealMetrics size; any failure returns null.
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics
        } catch (e: Exception) {
        }
        metrics.widthPixels = 100
        metrics.heightPixels = 100
        return null
    }

    fun formatDate(millis: Long) = ""

    fun formatSize(bytes: Long) = ""
}
