/*
 * Builds ready-made view animations: framework Animation objects for zoom, fade, slide and scale,
 * plus one property-animator set for a slide-up entrance. Each method creates a new object and
 * returns it without starting it, so the caller attaches it to a view and starts it. Zoom goes
 * through createScaleAnimation, so zoom, scale and fade all share the 360 ms default duration.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

    /**
     * Duration in milliseconds shared by the zoom, fade and scale animations.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 360;

    /**
     * Gives empty bodies for all three listener callbacks, so a subclass overrides only the ones
     * it needs.
     */
    public static abstract class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Scales both axes about the view's centre (0.5 of its own size): showing runs 0 to 1, hiding
     * runs 1 to 0.
     */
    public static Animation createZoomAnimation(boolean isShow) {
        return createScaleAnimation(
                isShow ? 0 : 1,
                isShow ? 1 : 0,
                isShow ? 0 : 1,
                isShow ? 1 : 0,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
    }

    public static Animation createFadeAnimation(boolean isShow) {
        // Alpha runs 0 to 1 when showing and 1 to 0 when hiding. The accelerate interpolator
        // starts slowly and speeds up.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0f : 1f, isShow ? 1f : 0f);
        alphaAnimation.setDuration(DEFAULT_ANIMATION_DURATION);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    public static AnimatorSet createSlideUpAnimator(View target) {
        AnimatorSet set = new AnimatorSet();
        // A null target gives an empty set, so starting it does nothing instead of failing.
        if (target != null) {
            // The view rises from 250 px below its place over 400 ms while alpha goes from 0.4 to
            // 1 over 375 ms, so the fade ends slightly before the move.
            ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(target, "translationY", 250, 0).setDuration(400);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(target, "alpha", 0.4f, 1f).setDuration(375);
            set.playTogether(objectAnimator0, objectAnimator1);
        }
        return set;
    }

    public static Animation createVerticalSlideAnimation(float startY, float endY, int duration) {
        // X stays fixed. startY and endY are fractions of the parent's height, so 1.0f to 0f
        // slides the view in from one parent height below.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT, startY,
                Animation.RELATIVE_TO_PARENT, endY);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation createPixelTranslateAnimation(int start, int end, int duration) {
        // Absolute pixel offsets. Only Y moves, from start to end pixels relative to the view's
        // own position.
        Animation animation = new TranslateAnimation(
                0.0f,
                0.0f,
                start,
                end);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        // Pivot types and values pass straight through, and the duration is always the shared
        // default.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(DEFAULT_ANIMATION_DURATION);
        return animation;
    }

}
