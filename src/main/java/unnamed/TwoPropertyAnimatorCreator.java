/*
 * Builds two float ObjectAnimators on one view. Each runs a property named by
 * StringCodec.decodeText from a start value up to 1.0. The start value defaults to 0.5 and is
 * fixed for each instance. Duration and other settings stay at ObjectAnimator defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obraren.app.StringCodec;

public class TwoPropertyAnimatorCreator implements AnimatorCreator {

    private static final float DEFAULT_START_VALUE = 0.5f; // 默认的起始值为0.5

    private final float startValue;

    public TwoPropertyAnimatorCreator() {
        this(DEFAULT_START_VALUE);
    }

    public TwoPropertyAnimatorCreator(float startValue) {
        this.startValue = startValue;
    }

    /**
     * @param target 创建动画的View
     * @return 动画集, 两个属性均从起始值过渡到1
     */
    @Override
    public Animator[] createAnimators(View target) {
        // With the default, both properties go from 0.5 to 1.0; a start value above 1 makes them
        // animate downward.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(target, StringCodec.decodeText(""), startValue, 1.0f),
                ObjectAnimator.ofFloat(target, StringCodec.decodeText(""), startValue, 1.0f)
        };
    }
}
