/*
 * Reads a dashboard view's styled XML attributes once, in the constructor, into final fields, with
 * a default for each attribute left unset. The getters then expose these values. The TypedArray is
 * recycled before the constructor returns, so every value must be copied out there, and no
 * reference to it is kept. Size attributes are resolved to pixels here, so drawing code can use
 * the getters directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.secondsenjoy.R;

public class DashboardAttrs {

    /**
     * 中间刻度文字大小
     */
    private final int textSize;
    /**
     * 中心显示的内容
     */
    private final String text;
    /**
     * 外部圆弧的宽度
     */
    private final int strokeWidth;
    /**
     * 中心单位信息
     */
    private final String unit;
    /**
     * 中心文字颜色
     */
    private final int textColor;
    /**
     * 外圆环背景颜色
     */
    private final int backgroundColor;
    /**
     * 开始角度颜色
     */
    private final int startProgressColor;
    /**
     * 结束角度颜色
     */
    private final int endProgressColor;
    /**
     * 开始的刻度
     */
    private final float startNumber;
    /**
     * 结束的刻度
     */
    private final float maxNumber;
    /**
     * 控件的padding值
     */
    private final int padding;
    /**
     * 外圆环进度颜色
     */
    private final int progressColor;
    /**
     * 刻度数组
     */
    private final CharSequence[] tikeStrArray;
    /**
     * 刻度颜色
     */
    private final int tikeStrColor;
    /**
     * 刻度大小
     */
    private final float tikeStrSize;
    /**
     * 中心小圆点颜色
     */
    private final int centerCircleColor;

    /**
     * defStyleAttr lets a theme attribute supply default styling. The final 0 means there is no
     * fallback style resource.
     */
    public DashboardAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyleAttr, 0);
        // The dimension is converted and rounded to whole pixels. The fallback 24 is already in
        // pixels, not dp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.DashboardView_android_textSize, 24);
        // getString returns null when the attribute is absent, so text and unit can be null.
        text = typedArray.getString(R.styleable.DashboardView_android_text);
        // getDimension returns a float, and the cast truncates it: 24.7 px becomes 24.
        strokeWidth = (int) typedArray.getDimension(R.styleable.DashboardView_progressStrokeWidth, 24);
        unit = typedArray.getString(R.styleable.DashboardView_unit);
        textColor = typedArray.getColor(R.styleable.DashboardView_textColor, context.getResources().getColor(R.color.color_666666));
        // These three color defaults are fully transparent, so an unset color draws nothing
        // visible.
        backgroundColor = typedArray.getColor(R.styleable.DashboardView_backgroundColor, 0x00000000);
        startProgressColor = typedArray.getColor(R.styleable.DashboardView_startProgressColor, 0x00000000);
        endProgressColor = typedArray.getColor(R.styleable.DashboardView_endProgressColor, 0x00000000);
        // Both bounds are read as integers and stored as floats, so XML cannot give a fractional
        // bound. The default range is 0 to 120.
        startNumber = typedArray.getInt(R.styleable.DashboardView_startNumber, 0);
        maxNumber = typedArray.getInt(R.styleable.DashboardView_maxNumber, 120);
        // The value is read as a plain integer, treated as dp and converted to pixels. For
        // example, 8 becomes 24 px at density 3.
        padding = SizeUtils.dp2px(typedArray.getInt(R.styleable.DashboardView_padding, 0));
        progressColor = typedArray.getColor(R.styleable.DashboardView_progressColor, context.getResources().getColor(R.color.color_87ceeb));
        // Null when no array is given, so callers must check before iterating.
        tikeStrArray = typedArray.getTextArray(R.styleable.DashboardView_tikeStrArray);
        tikeStrColor = typedArray.getColor(R.styleable.DashboardView_tikeStrColor, context.getResources().getColor(android.R.color.black));
        // The fallback 10 is in pixels, because getDimension returns its default value as given.
        tikeStrSize = typedArray.getDimension(R.styleable.DashboardView_tikeStrSize, 10);
        centerCircleColor = typedArray.getColor(R.styleable.DashboardView_centerCircleColor, context.getResources().getColor(R.color.color_2690f8));
        // Once it is recycled, typedArray must not be read again.
        typedArray.recycle();
    }

    public int getTikeStrColor() {
        return tikeStrColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTikeStrSize() {
        return tikeStrSize;
    }

    public int getCenterCircleColor() {
        return centerCircleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getEndProgressColor() {
        return endProgressColor;
    }

    public int getStartProgressColor() {
        return startProgressColor;
    }

    public String getUnit() {
        return unit;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getPadding() {
        return padding;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public float getStartNumber() {
        return startNumber;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getText() {
        return text;
    }

    public float getMaxNumber() {
        return maxNumber;
    }

    public CharSequence[] getTikeStrArray() {
        return tikeStrArray;
    }
}
