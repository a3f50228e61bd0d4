package com.obraren.business.module.innerplaque

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.obraren.business.ad.PreLoadAdWorker
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import java.lang.ref.WeakReference

/**
 * In-app interstitial ("plaque") ads on the home page: one ad is kept loaded and shown when the
 * interval timer fires or after enough tab changes, while the app is in the foreground and the
 * daily maximum is not reached. Config (max, change, open numbers, interval, stay time) comes from
 * the server's common config.
 */
object PlaqueAdManager {

    enum class SceneType(val scene: String) {
        HOME("home"),
        TAB("tab")
    }

    private const val POSITION = "inner_plaque"

    private val handler = Handler(Looper.getMainLooper())
    private val timerTask = Runnable { onTimerTick(0L) }

    private var activityRef: WeakReference<Activity>? = null
    private var adWorker: PreLoadAdWorker? = null
    private var loaded = false
    private var preloadPending = false
    private var foreground = true
    private var sceneType = SceneType.HOME

    private var maxNum = 0
    private var changeNum = 0
    private var openNum = 0
    private var stayTime = 0
    private var intervalTime = 0L

    private var shownCount = 0
    private var tabChangeCount = 0
    private var lastTabIndex = -1

    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
        if (preloadPending) {
            preloadPending = false
            load()
        }
    }

    /** Loads an ad now when a page is attached, else as soon as one is. */
    fun preloadAd() {
        if (activityRef?.get() == null) {
            preloadPending = true
        } else if (adWorker == null) {
            load()
        }
    }

    fun load() {
        val activity = activityRef?.get() ?: return
        adWorker?.destroy()
        loaded = false
        val worker = PreLoadAdWorker(activity, SceneAdRequest(POSITION), null, object : SimpleAdListener() {
            override fun onAdLoaded() {
                loaded = true
            }

            override fun onAdShowed() {
                shownCount++
            }

            override fun onAdClosed() {
                loaded = false
                load()
                scheduleTimer()
            }

            override fun onAdShowFailed() {
                loaded = false
                scheduleTimer()
            }
        })
        adWorker = worker
        worker.load()
    }

    /** Shows the loaded ad when allowed; otherwise waits for the next timer tick. */
    fun show() {
        val activity = activityRef?.get()
        val worker = adWorker
        if (activity != null && worker != null && loaded && canShow()) {
            loaded = false
            worker.show(activity)
        } else {
            scheduleTimer()
        }
    }

    fun destroy() {
        handler.removeCallbacks(timerTask)
        adWorker?.destroy()
        adWorker = null
        loaded = false
        activityRef = null
    }

    fun onAppBackground() {
        foreground = false
        handler.removeCallbacks(timerTask)
    }

    fun onAppForeground() {
        foreground = true
        if (activityRef?.get() != null) {
            scheduleTimer()
        }
    }

    /** Seconds between two shows. */
    fun getInterval(): Int = (intervalTime / 1000L).toInt()

    fun onTimerTick(tick: Long) {
        sceneType = SceneType.HOME
        show()
    }

    fun getSceneType(): SceneType = sceneType

    fun setMaxNum(num: Int) {
        maxNum = num
    }

    fun setChangeNum(num: Int) {
        changeNum = num
    }

    fun setOpenNum(num: Int) {
        openNum = num
    }

    fun setStayTime(time: Int) {
        stayTime = time
    }

    /** Interval between two shows, in milliseconds. */
    fun setIntervalTime(time: Long) {
        intervalTime = time
    }

    /** A tab was clicked: every changeNum changes of tab show the ad. */
    fun записатьИнтервалПоказовПоУмолчанию(tabIndex: Int) {
        if (tabIndex == lastTabIndex) {
            return
        }
        lastTabIndex = tabIndex
        tabChangeCount++
        if (changeNum > 0 && tabChangeCount >= changeNum) {
            tabChangeCount = 0
            sceneType = SceneType.TAB
            show()
        }
    }

    private fun canShow(): Boolean = foreground && (maxNum <= 0 || shownCount < maxNum)

    private fun scheduleTimer() {
        handler.removeCallbacks(timerTask)
        val interval = getInterval()
        if (interval > 0 && foreground && activityRef?.get() != null) {
            handler.postDelayed(timerTask, interval * 1000L)
        }
    }
}
