package com.obraren.business.module.innerplaque

import android.app.Activity
import com.obraren.business.ad.PreLoadAdWorker
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import unnamed.AdLoadCallback
import unnamed.AdPreloadManager
import unnamed.AppContextHolder
import unnamed.ConfigRepository
import java.lang.ref.WeakReference

/**
 * In-app interstitial ("plaque") ads on the home page. The page attaches itself; the common
 * config (PlaqueAdConfigCallback) sets the limits, the switch (PlaqueAdSwitchCallback) preloads an
 * ad. One ad is kept loaded; once show() is called it shows each time the interval timer
 * (PlaqueAdTimerProvider) runs out, and after changeNum tab changes, while the app is in the
 * foreground and fewer than maxNum ads were shown on the attached page. The timer pauses in the
 * background and resumes in the foreground.
 */
object PlaqueAdManager {

    enum class SceneType {
        TIMER,
        TAB;

        val scene: String
            get() = name
    }

    private const val POSITION = "inner_plaque"

    private var activityRef: WeakReference<Activity>? = null
    private var adWorker: PreLoadAdWorker? = null
    private var timer: IntervalTimer? = null
    private var loaded = false
    private var showing = false
    private var started = false
    private var foreground = true
    private var sceneType = SceneType.TIMER

    private var maxNum = 0
    private var changeNum = 0
    private var openNum = 0
    private var stayTime = 0
    private var intervalTime = 0L

    private var shownCount = 0
    private var tabChangeCount = 0
    private var lastTabIndex = -1

    /**
     * The home page that shows the ads (on screen now); asks the server for the config and the
     * switch, unless ads are blocked (audit mode).
     */
    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
        foreground = true
        shownCount = 0
        tabChangeCount = 0
        lastTabIndex = -1
        if (AppContextHolder.isPlaqueEnabled()) {
            ConfigRepository.getInstance().fetchCommonConfig(PlaqueAdConfigCallback())
            ConfigRepository.getInstance().fetchSwitchBean(PlaqueAdSwitchCallback())
        }
    }

    /** Loads an ad ahead of its show, unless one is kept already or no page is attached. */
    fun preloadAd() {
        if (adWorker == null) {
            load()
        }
    }

    /** Loads a new ad for the attached page. */
    fun load() {
        val activity = activityRef?.get() ?: return
        adWorker?.destroy()
        loaded = false
        val bookkeeping = PlaqueAdWorkerListener()
        val callback = AdLoadCallback.Builder()
            .setPositionId(POSITION)
            .setListener(object : SimpleAdListener() {
                override fun onAdLoaded() {
                    loaded = true
                }

                override fun onAdShowed() {
                    shownCount++
                    bookkeeping.onAdShowed()
                }

                override fun onAdClosed() {
                    showing = false
                    bookkeeping.onAdClosed()
                    load()
                    startTimer()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    showing = false
                    bookkeeping.onAdShowFailed()
                    load()
                    startTimer()
                }
            })
            .build()
        val worker = AdPreloadManager.getInstance().getPreLoadWorker(activity, callback)
        adWorker = worker
        worker.load()
    }

    /** Starts the interval timer (or, without a config yet, once it comes); the ad shows when it runs out. */
    fun show() {
        started = true
        startTimer()
    }

    fun destroy() {
        timer?.cancel()
        timer = null
        adWorker?.destroy()
        adWorker = null
        loaded = false
        showing = false
        started = false
        activityRef = null
    }

    fun onAppBackground() {
        foreground = false
        timer?.pause()
    }

    fun onAppForeground() {
        foreground = true
        timer?.resume()
    }

    /** Seconds between two shows. */
    fun getInterval(): Int = (intervalTime / 1000L).toInt()

    /** A tick of the interval timer with the count left; at 0 the interval is over. */
    fun onTimerTick(tick: Long) {
        if (tick == 0L) {
            sceneType = SceneType.TIMER
            showAd()
        }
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
        if (started) {
            startTimer()
        }
    }

    /** A tab was clicked: every changeNum changes of tab show the ad. */
    fun onTabClick(tabIndex: Int) {
        if (tabIndex == lastTabIndex) {
            return
        }
        lastTabIndex = tabIndex
        tabChangeCount++
        if (changeNum > 0 && tabChangeCount >= changeNum) {
            tabChangeCount = 0
            sceneType = SceneType.TAB
            showAd()
        }
    }

    private fun canShow(): Boolean = foreground && !showing && shownCount < maxNum

    private fun showAd() {
        val activity = activityRef?.get() ?: return
        val worker = adWorker
        if (worker != null && loaded && canShow()) {
            loaded = false
            showing = true
            worker.show(activity)
        } else {
            if (worker == null) {
                load()
            }
            startTimer()
        }
    }

    private fun startTimer() {
        timer?.cancel()
        timer = null
        if (getInterval() > 0 && shownCount < maxNum && activityRef?.get() != null) {
            timer = PlaqueAdTimerProvider().start()
        }
    }
}
