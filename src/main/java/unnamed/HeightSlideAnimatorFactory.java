/*
 * Builds a single ObjectAnimator that animates one float property of the given view from its
 * measured height down to zero.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obraren.app.StringCodec;

public class HeightSlideAnimatorFactory implements AnimatorCreator {
    @Override
    public Animator[] createAnimators(View bar) {
        return new Animator[]{
                ObjectAnimator.ofFloat(bar, StringCodec.decodeText(""), new float[]{(float) bar.getMeasuredHeight(), 0f}),
        };
    }
}
