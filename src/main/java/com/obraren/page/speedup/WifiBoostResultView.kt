/*
 * Shows the result screen after a network boost. Once inflated, it sets its title by network type,
 * and startAnimations counts a number up from 1 to a random value between 10 and 19. Each time
 * onVisibilityChanged reports visible, it picks an ad position and loads a feed ad into
 * fl_ad00_container. The ad path runs loadAdPosition, then loadAd, then the listener's onAdLoaded,
 * which reveals the container and shows the worker. release cancels the counter and destroys the
 * current ad worker.
 */
package com.obraren.page.speedup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.tools.base.view.textview.CustomFontTextView
import com.obraren.business.ad.PreLoadAdWorker
import com.obraren.business.service.AppModuleService
import com.obraren.business.service.buildconfig.IAppBuildConfig
import com.obraren.business.service.newuser.NewUserChecker
import com.obraren.page.R
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.tool.utils.LogUtils2
import java.util.Random
import unnamed.AdLoadCallback
import unnamed.AdPreloadManager

/**
 * WiFi提速结果
 */
class WifiBoostResultView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    // 动画集合
    private var flowAnimatorSet: AnimatorSet? = null

    // 信息流广告
    private var adWorker: PreLoadAdWorker? = null

    // 广告位id，需再次初始化
    private var adPosition = "1615"

    // 文本动画
    private var fadeAnimatorSet: AnimatorSet? = null

    // 数字递增动画
    private var countAnimator: ValueAnimator? = null

    // 显示的数字
    private var displayNumber: Int? = null

    /**
     * 加载广告位
     */
    private fun loadAdPosition() {
        // When isFinishNewUserProcess is true the old-flow position is used, otherwise the
        // new-flow one; the chosen id replaces the default and is logged.
        val buildConfig: IAppBuildConfig = AppModuleService.get().appBuildConfig
        // 信息流广告位
        adPosition = if (NewUserChecker.isFinishNewUserProcess()) {
            //老流程
            buildConfig.SPEED_UP_OLD_FLOW_AD_POSITION()
        } else {
            buildConfig.SPEED_UP_NEW_FLOW_AD_POSITION()
        }.also {
            LogUtils2.log("信息流广告位：${it}")
        }

        loadAd()

    }

    private fun setDisplayNumber(number: Int?) {
        this.displayNumber = number
        // 重新绘制
        invalidate()
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // Skips loading when the ad container is absent, for example before onFinishInflate has
        // inflated the layout into this view.
        if (findViewById<FrameLayout>(R.id.fl_ad00_container) == null) {
            return
        }
        // Null when the context is not an Activity; that null is then passed to getPreLoadWorker
        // and to show.
        val currentActivity = context as? Activity
        val adWorkerParams = AdWorkerParams().apply {
            bannerContainer = findViewById<FrameLayout>(R.id.fl_ad00_container)
        }
        val adLoadCallback = AdLoadCallback.Builder().setPositionId(adPosition)
            .setParams(adWorkerParams)
            .setListener(object : SimpleAdListener() {

                override fun onAdLoaded() {
                    // Runs only after the ad has loaded, so the container is made visible just
                    // before the worker is shown.
                    findViewById<FrameLayout>(R.id.fl_ad00_container).visibility = View.VISIBLE
                    super.onAdLoaded()
                    adWorker?.show(currentActivity)
                }
            })
            .build()
        // Each call replaces the adWorker reference with a worker from the preload manager before
        // loading it.
        adWorker = AdPreloadManager.getInstance().getPreLoadWorker(currentActivity, adLoadCallback)
        adWorker?.load()
        LogUtils2.logWithTag("Ned", "adid $adPosition load")
    }

    @SuppressLint("SetTextI18n")
    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context, R.layout.layout_wifi_boost_result, this)

        // The WiFi wording is used only on a WiFi connection; every other network type, including
        // none, gets the generic network wording.
        when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                findViewById<TextView>(R.id.tv_title).text = "WiFi已提速"
            }
            else -> {
                findViewById<TextView>(R.id.tv_title).text = "网络已提速"
            }
        }
    }

    /**
     * 开启动画效果 + 完成动效动画
     */
    fun startAnimations() {
        startCountAnimation()
        findViewById<CompleteLogoView>(R.id.iv_complete_logo).startCountAnimation()
    }

    /**
     * 当可见性发生改变时
     */
    fun onVisibilityChanged(isVisible: Boolean) {
        // Hiding does nothing; only a change to visible triggers the ad position lookup and load.
        if (!isVisible) {
            return
        }

        loadAdPosition()
    }

    /**
     * 释放资源
     */
    fun release() {
        countAnimator?.cancel()
        countAnimator = null
        flowAnimatorSet?.cancel()
        flowAnimatorSet = null
        adWorker?.destroy()
    }

    companion object {
        /**
         * 更新数字
         */
        private fun onCountUpdate(
            view: WifiBoostResultView,
            countAnimator: ValueAnimator,
            animation: ValueAnimator
        ) {
            // as? Int yields null if the animated value is not an Int, which leaves tv_num with
            // null text.
            view.setDisplayNumber(animation.getAnimatedValue() as? Int)
            // 显示文本
            view.findViewById<CustomFontTextView>(R.id.tv_num).text =
                view.displayNumber?.toString()
            Log.d("Ned", "animatedValue :${countAnimator.getAnimatedValue()}")
        }
    }
    /**
     * 启动跳动数增效果
     */
    @SuppressLint("SetTextI18n")
    fun startCountAnimation() {
        // nextInt(10) gives 0 to 9, so the end value is 10 to 19; with 3 the text counts from 1 up
        // to 13.
        countAnimator = ValueAnimator.ofInt(
            1,
            Random().nextInt(10) + 10
        ).apply {
            // Over 2.5 seconds with deceleration, the number climbs quickly at first and settles
            // slowly near the end.
            duration = 2500L
            interpolator = DecelerateInterpolator()
            addUpdateListener {animation: ValueAnimator ->
                onCountUpdate(this@WifiBoostResultView,this@apply, animation)
            }
            addListener(CountAnimatorListener())
            start()
        }
    }
}
