/*
 * Converts between dp and px through SizeUtils. It parses strings to numbers, returning 0 for
 * null, empty or unparseable input, so the string-based converters never throw on bad text.
 */
package unnamed

import com.blankj.utilcode.util.SizeUtils

fun dp2px(valueDp: Float): Int {
    return SizeUtils.dp2px(valueDp)
}

fun px2dp(valuePx: Float): Int {
    return SizeUtils.px2dp(valuePx)
}

fun pxStringToDp(valuePx: String): Int {
    return SizeUtils.px2dp(parseFloatOrZero(valuePx))
}

fun dpStringToPx(valueDp: String): Int {
    return SizeUtils.dp2px(parseFloatOrZero(valueDp))
}

/**
 * Any parse exception is swallowed; for example, "12.5" gives 12.5f, while "abc" or null gives 0f.
 */
fun parseFloatOrZero(data: String?): Float {
    try {
        return if (!data.isNullOrEmpty()) {
            data.toFloat()
        } else {
            0f
        }
    } catch (e: Exception) {

    }

    return 0f
}

fun parseDoubleOrZero(data: String?): Double {
    try {
        return if (!data.isNullOrEmpty()) {
            data.toDouble()
        } else {
            0.0
        }
    } catch (e: Exception) {

    }

    return 0.0
}

/**
 * Decimal text such as "1.5" fails toInt and yields 0, not 1.
 */
fun parseIntOrZero(data: String?): Int {
    try {
        return if (!data.isNullOrEmpty()) {
            data.toInt()
        } else {
            0
        }
    } catch (e: Exception) {

    }

    return 0
}

fun parseLongOrZero(data: String?): Long {
    try {
        return if (!data.isNullOrEmpty()) {
            data.toLong()
        } else {
            0
        }
    } catch (e: Exception) {

    }

    return 0
}
