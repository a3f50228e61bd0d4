/*
 * Builds a single animator that moves the view horizontally from minus the root view's width to 0,
 * on a property whose name is decoded at runtime. The width is read when the animator is created,
 * so a root view that has not been laid out yields 0 and the animator runs from 0 to 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obraren.app.StringCodec;

public class SlideInAnimatorFactory implements AnimatorCreator {
    @Override
    public Animator[] createAnimators(View receiver) {
        float viewWidth = receiver.getRootView().getWidth();
        return new Animator[]{
                ObjectAnimator.ofFloat(receiver, StringCodec.decodeText(""),
                        -viewWidth, 0)
        };
    }
}
