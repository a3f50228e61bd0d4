/*
 * Kotlin extensions that style Android views. Three of them build a DrawableCreator background
 * from color strings and from dp strings for the four corners, one sets text and text color
 * together, and three change visibility. The background and text helpers do all their parsing
 * inside try, so a bad color is logged through LogUtils2 instead of thrown. The visibility helpers
 * accept a null receiver and do nothing with it.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.Size
import com.noober.background.drawable.DrawableCreator
import com.obraren.app.StringCodec
import com.obraren.tool.utils.LogUtils2

/**
 * 渐变色背景设置
 */
fun View.applyGradientBackground(
        @Size(min = 1) startColor: String,
        @Size(min = 1) endColor: String,
        radiusTopLeft: String,
        radiusTopRight: String,
        radiusBottomRight: String,
        radiusBottomLeft: String,
        strokeWidth: String = StringCodec.decodeText("")
) {
    // Color.parseColor throws IllegalArgumentException on an unrecognized color, and that is
    // caught below before background is assigned.
    try {
        val builder = DrawableCreator.Builder()
                .setCornersRadius(
                        radiusTopLeft.dpStringToPx,
                        radiusTopRight.dpStringToPx,
                        radiusBottomRight.dpStringToPx,
                        radiusBottomLeft.dpStringToPx
                )
                .setStrokeWidth(strokeWidth.dpStringToPx)
        builder.setGradientColor(Color.parseColor(startColor), Color.parseColor(endColor))
        // Reached only when both colors parse, so on any failure the view keeps its old
        // background.
        background = builder.build()
    } catch (e: Exception) {
        LogUtils2.log("${StringCodec.decodeText("")}${e.message}")
    }
}

/**
 * 描边背景颜色设置
 */
fun View.applyStrokeBackground(
        @Size(min = 1) strokeColor: String,
        radiusTopLeft: String,
        radiusTopRight: String,
        radiusBottomRight: String,
        radiusBottomLeft: String,
        strokeWidth: String = StringCodec.decodeText("")
) {
    try {
        val builder = DrawableCreator.Builder()
                .setCornersRadius(
                        radiusTopLeft.dpStringToPx,
                        radiusTopRight.dpStringToPx,
                        radiusBottomRight.dpStringToPx,
                        radiusBottomLeft.dpStringToPx
                )
                .setStrokeWidth(strokeWidth.dpStringToPx)
        // Only the stroke gets a color in this builder; no solid fill is set.
        builder.setStrokeColor(Color.parseColor(strokeColor))
        background = builder.build()
    } catch (e: Exception) {
        LogUtils2.log("${StringCodec.decodeText("")}${e.message}")
    }
}

/**
 * 实心背景颜色设置
 */
fun View.applySolidBackground(
        @Size(min = 1) solidColor: String,
        radiusTopLeft: String,
        radiusTopRight: String,
        radiusBottomRight: String,
        radiusBottomLeft: String
) {
    // Unlike the other two background helpers, this one sets no stroke width, only the corners and
    // a solid fill.
    try {
        val builder = DrawableCreator.Builder()
                .setCornersRadius(
                        radiusTopLeft.dpStringToPx,
                        radiusTopRight.dpStringToPx,
                        radiusBottomRight.dpStringToPx,
                        radiusBottomLeft.dpStringToPx
                )
        builder.setSolidColor(Color.parseColor(solidColor))
        background = builder.build()
    } catch (e: Exception) {
        LogUtils2.log("${StringCodec.decodeText("")}${e.message}")
    }
}

/**
 * 文字颜色设置
 */
fun TextView.setTextWithColor(
        sequence: CharSequence,
        @Size(min = 1) textColor: String
) {
    try {
        // The text is assigned before the color is parsed, so an invalid textColor still shows the
        // new text in the old color.
        text = sequence
        setTextColor(Color.parseColor(textColor))
    } catch (e: Exception) {
        LogUtils2.log("${StringCodec.decodeText("")}${e.message}")
    }
}

/**
 * @see View.GONE
 */
fun View?.setGone() {
    // A null view is ignored, and a view that is already GONE is left untouched, so no redundant
    // assignment happens.
    if (this == null || this.visibility == View.GONE) {
        return
    }
    this.visibility = View.GONE
}

/**
 * @see View.INVISIBLE
 */
fun View?.setInvisible() {
    // Same guard as setGone: null is ignored, and a view that is already INVISIBLE is not
    // reassigned.
    if (this == null || this.visibility == View.INVISIBLE) {
        return
    }
    this.visibility = View.INVISIBLE
}

/**
 * @see View.VISIBLE
 */
fun View?.setVisible() {
    // Same guard again: null is ignored, and a view that is already VISIBLE is not reassigned.
    if (this == null || this.visibility == View.VISIBLE) {
        return
    }
    this.visibility = View.VISIBLE
}
