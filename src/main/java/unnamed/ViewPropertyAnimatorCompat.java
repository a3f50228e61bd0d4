package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

public abstract class ViewPropertyAnimatorCompat {

	/**
	 * Animator instances per view, kept so that they can be reused.
	 */
	private static final WeakHashMap<View, ViewPropertyAnimatorCompat> ANIMATOR_MAP = new WeakHashMap<View, ViewPropertyAnimatorCompat>(0);

	/**
	 * Returns the animator for the given view, creating and caching one that fits the current sdk version on first use.
	 */
	public static ViewPropertyAnimatorCompat from(View view) {
		ViewPropertyAnimatorCompat animator = ANIMATOR_MAP.get(view);
		if (animator == null) {
			int sdk = Integer.valueOf(Build.VERSION.SDK);
			if (sdk >= 14) {
				animator = new ViewAnimatorWrapper(view);
			} else if (sdk >= 11) {
				animator = new ViewPropertyAnimatorApi11(view);
			} else {
				animator = new ViewPropertyAnimatorLegacy(view);
			}
			ANIMATOR_MAP.put(view, animator);
		}
		return animator;
	}

	public abstract ViewPropertyAnimatorCompat setDuration(long value);

	public abstract ViewPropertyAnimatorCompat alpha(float value);

	public abstract ViewPropertyAnimatorCompat alphaBy(float value);

	public abstract ViewPropertyAnimatorCompat setInterpolator(Interpolator value);

	public abstract ViewPropertyAnimatorCompat x(float value);

	public abstract ViewPropertyAnimatorCompat xBy(float value);

	public abstract ViewPropertyAnimatorCompat y(float value);

	public abstract ViewPropertyAnimatorCompat yBy(float value);

	public abstract ViewPropertyAnimatorCompat rotation(float value);

	public abstract ViewPropertyAnimatorCompat rotationBy(float value);

	public abstract ViewPropertyAnimatorCompat rotationX(float value);

	public abstract ViewPropertyAnimatorCompat rotationXBy(float value);

	public abstract ViewPropertyAnimatorCompat rotationY(float value);

	public abstract ViewPropertyAnimatorCompat rotationYBy(float value);

	public abstract ViewPropertyAnimatorCompat scaleX(float value);

	public abstract ViewPropertyAnimatorCompat scaleXBy(float value);

	public abstract ViewPropertyAnimatorCompat scaleY(float value);

	public abstract ViewPropertyAnimatorCompat scaleYBy(float value);

	public abstract ViewPropertyAnimatorCompat translationX(float value);

	public abstract ViewPropertyAnimatorCompat translationXBy(float value);

	public abstract ViewPropertyAnimatorCompat translationY(float value);

	public abstract ViewPropertyAnimatorCompat translationYBy(float value);

	/**
	 * Sets the start delay of the animation.
	 *
	 * @param value The delay of animation.
	 * @return This object, allowing calls of methods in this class to be chained.
	 */
	public abstract ViewPropertyAnimatorCompat setStartDelay(long value);

	/**
	 * Adds a listener for the lifecycle events of the animation.
	 */
	public abstract ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener listener);

	/**
	 * Get the duration of the animation for this class.
	 *
	 * @return The duration set on this class
	 */
	public abstract long getDuration();

	/**
	 * Get the start delay of the animation for this class.
	 *
	 * @return The delay set on this class
	 */
	public abstract long getStartDelay();

	/**
	 * Starts the animation.
	 */
	public abstract void start();

	/**
	 * Cancels all possible animation.
	 */
	public abstract void cancel();
}
