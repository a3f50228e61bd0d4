/*
 * Draws a semicircular gauge: an upper half-arc track with a progress arc over it, a needle, text
 * labels spread along the arc, a filled center hub, and a caption with the current value. Styling
 * is read from DashboardAttrs at construction, first into fields by loadAttributes and then into
 * paints by initPaints. Arc bounds and the progress gradient are built in onSizeChanged once the
 * size is known. setValue animates currentValue from lastValue toward a target, invalidating on
 * each frame. onDraw moves the origin to the view center and maps currentValue / 100 onto the half
 * circle.
 */
package com.obraren.secondsenjoy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.secondsenjoy.R;

import unnamed.DashboardAttrs;
import unnamed.NumberFormatter;

public class DashboardView extends View {

	public DashboardView(Context context) {
		this(context, null);
		// The chained constructor has already run init, so this call reloads the attributes and
		// rebuilds every paint from the same values.
		init(context);

	}

	public DashboardView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		init(context);
	}

	public DashboardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		attributes = new DashboardAttrs(context, attributeSet, defStyleAttr);
		init(context);
	}

	/**
	 * loadAttributes must run first, because initPaints reads strokeWidth, progressColor, hubColor
	 * and textColor from the fields it fills; in the other order those paints would be built from
	 * zeroed fields.
	 */
	private void init(Context context) {
		loadAttributes();
		initPaints();
	}

	private void initPaints() {
		outerArcPaint = new Paint();
		outerArcPaint.setAntiAlias(true);
		outerArcPaint.setStyle(Paint.Style.STROKE);
		outerArcPaint.setStrokeWidth(2.0f);
		outerArcPaint.setColor(getResources().getColor(R.color.color_66ffffff));
		outerArcPaint.setDither(true);

		centerDotPaint = new Paint();
		centerDotPaint.setAntiAlias(true);
		centerDotPaint.setStyle(Paint.Style.FILL);
		centerDotPaint.setStrokeWidth(2.0f);
		centerDotPaint.setDither(true);

		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setColor(getResources().getColor(R.color.color_66ffffff));
		trackPaint.setDither(true);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(progressColor);
		progressPaint.setDither(true);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setDither(true);

		hubPaint = new Paint();
		hubPaint.setAntiAlias(true);
		hubPaint.setColor(hubColor);
		hubPaint.setStrokeWidth(indicatorSize);
		hubPaint.setStyle(Paint.Style.STROKE);
		hubPaint.setDither(true);

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(textColor);
		labelPaint.setStrokeWidth(1);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setDither(true);

		Paint rimShadowPaint = new Paint();
		rimShadowPaint.setAntiAlias(true);
		rimShadowPaint.setColor(getResources().getColor(R.color.color_58000000));
		rimShadowPaint.setStrokeWidth(2);
		rimShadowPaint.setStyle(Paint.Style.FILL);
		rimShadowPaint.setDither(true);

		needleAccentPaint = new Paint();
		needleAccentPaint.setAntiAlias(true);
		needleAccentPaint.setColor(getResources().getColor(R.color.white));
		needleAccentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		needleAccentPaint.setDither(true);

		needlePaint = new Paint();
		needlePaint.setAntiAlias(true);
		needlePaint.setColor(getResources().getColor(R.color.white));
		needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		needlePaint.setDither(true);

		Paint centerScrewPaint = new Paint();
		centerScrewPaint.setAntiAlias(true);
		centerScrewPaint.setColor(getResources().getColor(R.color.color_c2b9b0));
		centerScrewPaint.setStyle(Paint.Style.FILL);
		centerScrewPaint.setDither(true);

		tickPaint = new Paint();
		tickPaint.setAntiAlias(true);
		tickPaint.setStyle(Paint.Style.FILL);
		tickPaint.setTextAlign(Paint.Align.LEFT);
		// The tick text colour and size are read straight from the attributes, not from the fields
		// loaded by loadAttributes.
		tickPaint.setColor(attributes.getTikeStrColor());
		tickPaint.setTextSize(attributes.getTikeStrSize());
	}


	private void updateShader() {
		// Bounds are rebuilt here on every call, so the color setters also refresh the rects.
		computeBounds();
		// A 0 for either color skips the gradient and leaves the paint's current shader as it is;
		// without a shader the solid progressColor is used.
		if (gradientStartColor == 0 || gradientEndColor == 0) {
			return;
		}

		SweepGradient progressShader = new SweepGradient(0, 0,
				new int[]{gradientStartColor, gradientEndColor},
				null);
		Matrix rotate = new Matrix();
		// A sweep gradient starts at 3 o'clock; rotating it 90 degrees moves the start to 6
		// o'clock. The drawn arc then runs from 9 o'clock (fraction 0.25) through 12 (0.5) to 3
		// o'clock (0.75), so its ends show blends of the two colors.
		rotate.preRotate(90, 0, 0);
		progressShader.setLocalMatrix(rotate);
		progressPaint.setShader(progressShader);
	}

	private float measureText(Paint paint, String text) {
		if (TextUtils.isEmpty(text)) {
			return 0f;
		}
		return paint.measureText(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// currentValue is a percentage: 50 gives 0.5, half the arc, with the needle straight up.
		// Elastic overshoot values beyond 0..100 pass through unchanged, and only drawProgress
		// clamps them.
		float percent = currentValue / 100f;
		// Every draw helper and both rects from computeBounds use coordinates relative to this
		// centered origin.
		canvas.translate(viewWidth / 2, viewHeight / 2);
		// Call order sets the layering: the hub covers the needle's base, and the text is drawn
		// over the hub.
		drawBackground(canvas);
		drawGauge(canvas, percent);
		drawFace(canvas);
		drawLabelAndValue(canvas, percent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getWidth();
		viewHeight = getHeight();
		updateShader();
	}


	private int measureDimension(int measureSpec) {
		int measureMode = MeasureSpec.getMode(measureSpec);
		int measureSize = MeasureSpec.getSize(measureSpec);
		// Both AT_MOST and UNSPECIFIED give 200 dp, even when an AT_MOST limit is smaller.
		return measureMode == MeasureSpec.EXACTLY ? measureSize : SizeUtils.dp2px(200);
	}

	private void drawHub(Canvas canvas) {
		indicatorSize = viewWidth / 15;
		// Integer math: a width of 300 gives indicatorSize 20 and a radius of 60 + 1 = 61 px.
		int size = indicatorSize * 3 + indicatorSize / 20;
		hubPaint.setStrokeWidth(size);
		hubPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(hubColor);
		canvas.drawCircle(0, 0, size, hubPaint);

	}

	private void drawTicks(Canvas canvas) {
		canvas.save();
		// Labels are placed at 12 o'clock and then rotated; the -90 start moves index 0 to 9
		// o'clock, and each next index steps clockwise.
		canvas.rotate(-90, 0, 0);
		int yAxis = -viewHeight / 2 + arcInset + strokeWidth;
		// With 11 labels, tickCount is 51, so the step is 3.6 degrees and a label appears every 18
		// degrees.
		float angleDelta = 180.0F / ((tickCount - 1) * 1.0F);
		for (int i = 0; i < tickCount; i++) {
			canvas.save();
			float rot = i * angleDelta;
			canvas.rotate(rot, 0, 0);
			// Only multiples of tickStep get text, so the check below reduces to a non-empty
			// array. With the tickCount from loadAttributes, i / tickStep stays within
			// 0..length-1.
			if (i == 0 || i % tickStep == 0) {
				if (tickLabels.length > i % tickStep) {
					String text = tickLabels[i / tickStep].toString();
					Paint.FontMetricsInt fontMetricsInt = tickPaint.getFontMetricsInt();
					// Shifting the baseline by half the font height below yAxis keeps the text
					// just inside the arc.
					int baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + yAxis;
					canvas.drawText(text, -measureText(tickPaint, text) / 2, baseline, tickPaint);
				}
			}
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawBackground(Canvas canvas) {
		// Start 180 with sweep 180 covers the upper half, from 9 o'clock over 12 to 3 o'clock.
		canvas.drawArc(outerRect, 180, 180, false, outerArcPaint);
		canvas.save();
		// A centerColor of 0 means no filled disc is drawn.
		if (centerColor != 0) {
			centerDotPaint.setColor(centerColor);
			canvas.drawCircle(0, 0, viewWidth / 2 - 4, centerDotPaint);
		}
	}

	private void drawProgress(Canvas canvas, float percent) {
		canvas.drawArc(arcRect, 180, 180, false, trackPaint);
		// The track is always drawn in full; the progress arc is capped at the full sweep, and
		// nothing is drawn at zero or below.
		if (percent > 1f) {
			percent = 1f;
		}
		if (percent <= 0f) {
			return;
		}
		canvas.drawArc(arcRect, 180, 180 * percent, false, progressPaint);
	}

	private void drawNeedle(Canvas canvas, float percent) {
		indicatorSize = viewWidth / 15;
		RectF needleCircle = new RectF(-indicatorSize / 2f, -indicatorSize / 2f, indicatorSize / 2f, indicatorSize / 2f);
		canvas.save();
		// Before rotation the needle points down (+y). Percent 0 gives -270 degrees, pointing
		// left; 0.5 gives -180, pointing up; 1 gives -90, pointing right. These match the ends and
		// middle of the arc.
		canvas.rotate(180f * (percent - 0.5f) - 180f, 0, 0);
		Path left = new Path();
		// Each half runs from the bottom of a small circle of diameter indicatorSize, over a
		// quarter of it, out to the tip just inside the arc, then back to a point 30 px to the
		// side.
		left.moveTo(0, indicatorSize / 2f);
		left.arcTo(needleCircle, 270, -90);
		left.lineTo(0, viewHeight / 2f - arcInset - strokeWidth - 35f);
		left.lineTo(30f, indicatorSize / 2f);
		left.close();


		Path right = new Path();
		right.moveTo(0, indicatorSize / 2f);
		right.arcTo(needleCircle, 270, 90);
		right.lineTo(0, viewHeight / 2f - arcInset - strokeWidth - 35f);
		right.lineTo(-30f, indicatorSize / 2f);
		right.close();

		// The accent half is drawn after, and so over, the main half.
		canvas.drawPath(right, needlePaint);
		canvas.drawPath(left, needleAccentPaint);

		canvas.restore();
	}

	private void drawLabelAndValue(Canvas canvas, float percent) {
		// An empty label also hides the value text, since both are drawn only past this check.
		if (TextUtils.isEmpty(label)) {
			return;
		}

		labelPaint.setTextSize(textSize / 2f);
		labelPaint.setColor(getResources().getColor(R.color.color_9FA4B5));
		float labelLength = labelPaint.measureText(label);
		canvas.drawText(
				label,
				-labelLength / 2f, indicatorSize / 2f + 40f, labelPaint);

		labelPaint.setTextSize(textSize * 1.5f);
		labelPaint.setColor(getResources().getColor(R.color.color_4E98FF));
		String pressure = NumberFormatter.format(percent * 100f);

		// Only an exact zero shows dashes, so after reset() the gauge shows "--", while 0.4 is
		// still formatted as a number.
		if (currentValue == 0) {
			pressure = "--";
		}
		float pressureLength = labelPaint.measureText(pressure);
		canvas.drawText(pressure,
				-pressureLength / 2f, indicatorSize / 2f, labelPaint);
	}

	private void drawGauge(Canvas canvas, float percent) {
		drawProgress(canvas, percent);
		drawNeedle(canvas, percent);
	}

	private void drawFace(Canvas canvas) {
		drawTicks(canvas);
		drawHub(canvas);
	}

	private void computeBounds() {
		// Example: a 400x400 view with arcInset 30 and no padding gives (-170, -170, 170, 170), a
		// circle of radius 170 around the centered origin.
		arcRect = new RectF(
				-viewWidth / 2f + arcInset + this.getPaddingLeft(),
				this.getPaddingTop() - viewHeight / 2f + arcInset,
				viewWidth / 2f - this.getPaddingRight() - arcInset,
				viewWidth / 2f - this.getPaddingBottom() - arcInset
		);

		// The outer rim spans the whole view minus padding, with its top moved down 5 px.
		outerRect = new RectF(
				-viewWidth / 2f - 0f + this.getPaddingLeft(),
				this.getPaddingTop() - viewHeight / 2f + 5,
				viewWidth / 2f - this.getPaddingRight() + 0f,
				viewWidth / 2f - this.getPaddingBottom() + 0f
		);
	}

	private void loadAttributes() {
		indicatorSize = viewWidth / 15;
		tickLabels = attributes.getTikeStrArray();
		// This overrides the field's initial 3, so labels fall on every fifth step.
		tickStep = 5;
		if (tickLabels == null || tickLabels.length == 0) {
			tickLabels = new String[0];
			// Without labels, 36 steps are laid out, but no text is drawn.
			tickCount = 36;
		} else {
			tickCount = (this.tickLabels.length - 1) * tickStep + 1;
		}
		textSize = attributes.getTextSize();
		textColor = attributes.getTextColor();
		unit = attributes.getText();
		strokeWidth = attributes.getStrokeWidth();
		label = attributes.getUnit();
		centerColor = attributes.getBackgroundColor();
		gradientStartColor = attributes.getStartProgressColor();
		gradientEndColor = attributes.getEndProgressColor();
		factor = attributes.getStartNumber();
		ratio = attributes.getMaxNumber();
		progressColor = attributes.getProgressColor();
		hubColor = attributes.getCenterCircleColor();
		// A padding of 0 means the default inset, which is the stroke width plus 10.
		if (attributes.getPadding() == 0) {
			arcInset = strokeWidth + 10;
		} else {
			arcInset = attributes.getPadding();
		}
	}

	/**
	 * No invalidate here, so the new label shows on the next redraw.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * The value is used as pixels at draw time: half of it for the label, and 1.5 times it for the
	 * value.
	 */
	public void setTextSize(int sizeInSp) {
		this.textSize = sizeInSp;
		invalidate();
	}

	public void setUnit(String newUnit) {
		this.unit = newUnit;
		invalidate();
	}

	/**
	 * The value is converted from dp, but arcInset and the rects are not recomputed.
	 */
	public void setStrokeWidth(int newWidth) {
		this.strokeWidth = SizeUtils.dp2px(newWidth);
		progressPaint.setStrokeWidth(strokeWidth);
		trackPaint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	public void setGradientStartColor(int color) {
		gradientStartColor = color;
		updateShader();
		invalidate();
	}

	public void setGradientEndColor(int color) {
		gradientEndColor = color;
		updateShader();
		invalidate();
	}

	public void setFactor(float startFactor) {
		factor = startFactor;
	}

	public void setRatio(float endRadio) {
		ratio = endRadio;
	}

	/**
	 * Applies from the next setValue; a running animation keeps its interpolator.
	 */
	public void setInterpolator2(final TimeInterpolator interpolator) {
		this.interpolator = interpolator;
	}


	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	private ValueAnimator animator;
	float currentValue;

	private void animateTo(final float value) {
		if (animator != null && animator.isRunning()) {
			// Cancelling fires the old end listener, which sets lastValue to the old target. The
			// assignment after it makes the new run start from where the needle is now.
			animator.cancel();
			lastValue = currentValue;
		}
		// The cast truncates before the multiply: going from 0 to 37.8 gives 37 * 20 = 740 ms, and
		// a change under 1 gives 0 ms.
		long duration = (long) Math.abs((value - lastValue)) * 20;
		animator = ValueAnimator.ofFloat(lastValue, value).setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				currentValue = (float) valueAnimator.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// lastValue keeps the requested target even when it lies outside 0..100.
				lastValue = value;
				// The interpolator ends near 1.000977, not exactly 1: animating 0 to 100 lands on
				// about 100.1, and this clamp brings it back to 100.
				if (currentValue < 0) {
					currentValue = 0;
					invalidate();
				}
				if (currentValue > 100) {
					currentValue = 100;
					invalidate();
				}
			}
		});
		animator.start();
	}

	/**
	 * 设置仪表盘数值
	 *
	 * @param newValue
	 * 		newValue 百分比
	 */
	public void setValue(float newValue) {
		// The target is not clamped before animating; only the end listener clamps currentValue.
		animateTo(newValue);
	}

	public void reset() {
		// A running animation is not cancelled, so its next frame overwrites this value. lastValue
		// stays unchanged.
		currentValue = 0;
		invalidate();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Snaps to the last target without animating; the next redraw shows it.
		currentValue = lastValue;
	}

	/**
	 * These stay 0 until onSizeChanged, so indicatorSize computed in loadAttributes is 0.
	 */
	private int viewWidth;
	private int viewHeight;

	private Paint outerArcPaint;
	private Paint trackPaint;
	private Paint progressPaint;
	private Paint dotPaint;
	private Paint needlePaint;
	private Paint needleAccentPaint;
	private Paint tickPaint;
	private Paint labelPaint;
	private Paint centerDotPaint;


	private Paint hubPaint;
	private float ratio; //仪表盘的最大值
	private float factor;//仪表盘的最小值
	private int progressColor;//绘制进度的颜色
	private int centerColor;//中心的颜色
	private int gradientStartColor;//渐变的开始颜色
	private int gradientEndColor;//渐变的结束颜色
	private int textSize;//显示文字的大小
	/**
	 * Set to viewWidth / 15 when the hub and needle are drawn.
	 */
	private int indicatorSize;
	private int strokeWidth;//宽度
	private int tickCount;
	private int hubColor;

	private final DashboardAttrs attributes;
	private int textColor;//文字颜色
	private int tickStep = 3;

	private CharSequence[] tickLabels = null;
	private String label = "";
	private String unit = "";
	private int arcInset = 30;
	private final int arcStart = 180;
	private final int arcSweep = 180;
	private RectF arcRect;
	private RectF outerRect;
	private TimeInterpolator interpolator = new ElasticInterpolator();
	/**
	 * The start point for the next animation: the last target, or the needle's position when a run
	 * was cut short.
	 */
	float lastValue = 0f;

	static class ElasticInterpolator implements Interpolator {


		private final float period;        // period of the sine wave
		public ElasticInterpolator() {
			// A period of 0.4 gives 2.5 oscillations over one animation.
			period = 1f / 2.5f;
		}
		public ElasticInterpolator(float period) {
			this.period = period;
		}

		@Override
		public float getInterpolation(float input) {
			// A decaying sine around 1. Input 0 gives 0, and 0.2 gives 1.25: animating 0 to 80
			// peaks at 100 at a fifth of the duration before settling.
			return (float) (Math.pow(2, -10 * input)
					* Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
		}
	}
}
