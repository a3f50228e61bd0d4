package com.obraren.page.speedup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.obraren.tool.utils.LogUtils2

/**
 * Logs the start and the end of the result's count-up.
 */
class CountAnimatorListener : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        LogUtils2.logWithTag("Ned", "count start")
    }

    override fun onAnimationEnd(animation: Animator) {
        LogUtils2.logWithTag("Ned", "count end")
    }
}
