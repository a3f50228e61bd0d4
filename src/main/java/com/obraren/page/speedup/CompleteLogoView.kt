package com.obraren.page.speedup

import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * The "done" logo of the speed-up result: it grows in from nothing as the number counts up.
 */
class CompleteLogoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun startCountAnimation() {
        scaleX = 0f
        scaleY = 0f
        alpha = 0f
        animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setDuration(800L)
            .setInterpolator(OvershootInterpolator())
            .start()
    }
}
