/*
 * A floating debug badge that shows which API host is active and asks for debug permission when
 * tapped. The constructor inflates the badge and labels it from modeText. It hides the whole view
 * unless FeatureFlags.isDebugEnabled is set, then wraps the view in a FloatingPanel whose click
 * listener calls showDebugPanel. Because onInterceptTouchEvent claims every touch, touch events go
 * to this view and not to its children. The panel is closed when the view leaves the window.
 */
package com.obraren.tool.tooldebug.debug.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.obraren.app.StringCodec
import com.obraren.sceneadsdk.adcore.ad.view.FloatingPanel
import com.obraren.tool.bucket.ToolBucket
import com.obraren.tool.network.ApiEndpoints
import com.obraren.tool.tooldebug.R
import com.obraren.tool.tooldebug.debug.DebugPermission
import com.obraren.tool.utils.FeatureFlags

/**
 * 调试界面
 *
 */
class DebugView : FrameLayout {

    private var floatingPanel:FloatingPanel?= null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.huyi_debug_item, this)

        val modeView: TextView = findViewById(R.id.test_mode_switch)
        modeView.animate().alpha(0.5f)
        modeView.visibility = View.VISIBLE
        modeView.text = modeText

        visibility = if(FeatureFlags.isDebugEnabled) View.VISIBLE else View.GONE

        floatingPanel = FloatingPanel(this)

        floatingPanel?.setOnClickListener { v ->
            showDebugPanel(this, v)
        }
    }

    /**
     * Compares the resolved host with the configured test host and then the production host. A
     * host that matches neither gives an empty label.
     */
    private val modeText: String
        get() {
            val host = ApiEndpoints.resolveHost(FeatureFlags.isDebugEnabled)
            return if (ToolBucket.getConfig().testHost == host) {
                StringCodec.decodeText("")
            } else if (ToolBucket.getConfig().prodHost == host) {
                StringCodec.decodeText("")
            } else {
                ""
            }
        }

    private fun showDebugPanel(v: DebugView, view: View) {
        // The !! throws if the view's context cannot be traced back to an Activity.
        val activity: Activity = ActivityUtils.getActivityByContext(v.getContext())!!
        DebugPermission.requestDebugPermission(activity)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        //2.禁掉系统 触摸事件  touch 事件
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Closing here ties the FloatingPanel's lifetime to this view being attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        floatingPanel?.close()
    }

    fun release() {

    }
}
