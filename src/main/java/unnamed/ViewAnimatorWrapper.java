/*
 * Implements ViewPropertyAnimatorCompat on top of a View's platform ViewPropertyAnimator, held
 * only through a weak reference. Each setter fetches the animator, forwards the value if it is
 * still reachable and returns this, so calls chain like the platform builder. Once the animator
 * has been collected, setters do nothing and the two getters return -1. Properties set through the
 * chain animate together when the platform animator runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * View动画辅助对象类
 */
class ViewAnimatorWrapper extends ViewPropertyAnimatorCompat {

    /**
     * 以弱引用持有View的原生属性动画对象
     */
    private final WeakReference<ViewPropertyAnimator> animatorRef;

    /**
     * Returned by getDuration and getStartDelay when the animator is gone. A real duration or
     * delay is never negative, so callers can tell the two cases apart.
     */
    private final static long unsetValue = -1L;

    /**
     * 构造方法
     * @param view View对象
     */
    ViewAnimatorWrapper(View view) {
        // Only the view's animator is held, not the view itself; a null view throws here.
        animatorRef = new WeakReference<>(view.animate());
    }

    /**
     * 设置Y轴旋转角度的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setRotationYBy(float value) {
        // Relative: a view at 20 degrees about Y given a value of 30 animates to 50.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationYBy(value);
        }
        return this;
    }

    /**
     * 设置X轴旋转角度的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setRotationXBy(float value) {
        // Relative: from 10 degrees about X, a value of -45 ends at -35.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationXBy(value);
        }
        return this;
    }

    /**
     * 设置X轴缩放的值（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setScaleX(float value) {
        // Absolute target: 2 makes the view twice its normal width whatever the current scale,
        // whereas setScaleXBy adds to the current scale.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.scaleX(value);
        }
        return this;
    }

    /**
     * 设置透明度的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setAlphaBy(float value) {
        // From a fully opaque view (1.0), a value of -0.5 animates to 0.5.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.alphaBy(value);
        }
        return this;
    }

    /**
     * 设置透明度
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setAlpha(float value) {
        // Target opacity, from 0 (transparent) to 1 (opaque).
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.alpha(value);
        }
        return this;
    }

    /**
     * 设置X轴坐标值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setX(float value) {
        // X is the view's left plus translationX, so with left at 50, setX(80) animates
        // translationX to 30.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.x(value);
        }
        return this;
    }

    /**
     * 设置动画执行时间
     * @param duration 动画执行时间
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setDuration(long duration) {
        // The platform animator rejects a negative duration with an exception.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    /**
     * 设置Y轴平移的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setTranslationYBy(float value) {
        // Adds to translationY: from 10, a value of 20 ends at 30.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.translationYBy(value);
        }
        return this;
    }

    /**
     * 设置动画执行延时
     * @param startDelay 延时
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setStartDelay(long startDelay) {
        // Delay in milliseconds before the properties begin to change.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.setStartDelay(startDelay);
        }
        return this;
    }

    /**
     * 设置插值器
     * @param interpolator 插值器对象
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
        return this;
    }

    /**
     * 设置旋转角度的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setRotationBy(float value) {
        // Relative 2D rotation: from 30 degrees a value of 90 ends at 120, whereas setRotation(90)
        // ends at 90.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationBy(value);
        }
        return this;
    }

    /**
     * 设置X轴缩放的值（相对值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setScaleXBy(float value) {
        // Adds to the horizontal scale: from 1.0, a value of 0.5 ends at 1.5.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.scaleXBy(value);
        }
        return this;
    }

    /**
     * 设置旋转角度（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setRotation(float value) {
        // Absolute angle in degrees in the view's plane.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotation(value);
        }
        return this;
    }

    /**
     * 设置Y轴平移的值（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setTranslationY(float value) {
        // Absolute offset in pixels from the view's layout top.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.translationY(value);
        }
        return this;
    }

    /**
     * 设置X轴坐标的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setXBy(float value) {
        // Shifts x by the value: with x at 100, a value of 10 ends at 110.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.xBy(value);
        }
        return this;
    }

    /**
     * 获取动画执行时间
     * @return 动画执行时间
     */
    @Override
    public long getDuration() {
        // Reports the platform animator's duration, which is the platform default when none was
        // set; -1 only when the animator is gone.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            return animator.getDuration();
        }
        return unsetValue;
    }

    /**
     * 获取动画执行延时
     * @return 动画执行延时
     */
    @Override
    public long getStartDelay() {
        // Platform delay in milliseconds; -1 only when the animator has been collected.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            return animator.getStartDelay();
        }
        return unsetValue;
    }

    /**
     * 设置Y轴坐标值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setY(float value) {
        // Y is the layout top plus translationY, in the same way setX works for x.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.y(value);
        }
        return this;
    }

    /**
     * 设置X轴平移的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setTranslationXBy(float value) {
        // Adds to translationX: from -5, a value of 15 ends at 10.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.translationXBy(value);
        }
        return this;
    }

    /**
     * 设置X轴旋转角度（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setRotationX(float value) {
        // Absolute tilt about the horizontal axis, in degrees.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationX(value);
        }
        return this;
    }

    /**
     * 设置Y轴缩放的值（相对值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setScaleYBy(float value) {
        // Adds to the vertical scale: from 1.0, a value of -0.25 ends at 0.75.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.scaleYBy(value);
        }
        return this;
    }

    /**
     * 设置动画状态监听者
     * @param listener 动画状态监听者
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setListener(final AnimatorCompat.AnimatorListener listener) {
        // Wraps the compat listener in a platform listener, and each callback passes null in place
        // of an animator, so listeners cannot rely on that argument. A null listener clears any
        // listener set earlier. When the animator is gone, nothing is registered and no callback
        // fires.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            if (listener == null) {
                animator.setListener(null);
            } else {
                animator.setListener(new android.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(android.animation.Animator animation) {
                        listener.onAnimationStart(null);
                    }

                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        listener.onAnimationEnd(null);
                    }

                    @Override
                    public void onAnimationCancel(android.animation.Animator animation) {
                        listener.onAnimationCancel(null);
                    }

                    @Override
                    public void onAnimationRepeat(android.animation.Animator animation) {
                        listener.onAnimationRepeat(null);
                    }
                });
            }
        }
        return this;
    }

    /**
     * 设置Y轴缩放的值（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setScaleYTo(float value) {
        // This is the absolute counterpart of setScaleYBy and maps to the platform scaleY.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.scaleY(value);
        }
        return this;
    }

    /**
     * 取消动画
     */
    @Override
    public void cancel() {
        // Stops a running or pending animation. It returns void, so it ends a chain.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 设置Y轴坐标的相对变化值
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setYBy(float value) {
        // Shifts y by the value: with y at 40, a value of -40 ends at 0.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.yBy(value);
        }
        return this;
    }

    /**
     * 设置X轴平移的值（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setTranslationX(float value) {
        // Absolute offset in pixels from the view's layout left.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.translationX(value);
        }
        return this;
    }

    /**
     * 开始动画执行
     */
    @Override
    public void start() {
        // The platform animator also starts on its own once properties are set; this call starts
        // it at once. It returns void, so it ends a chain.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * 设置Y轴旋转角度（指定值）
     * @param value 值
     * @return View动画辅助对象
     */
    @Override
    public ViewPropertyAnimatorCompat setRotationY(float value) {
        // Absolute angle about the vertical axis, in degrees.
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationY(value);
        }
        return this;
    }
}
