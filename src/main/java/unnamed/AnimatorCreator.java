package unnamed;

import android.animation.Animator;
import android.view.View;

/** Makes the animators that play on a view as it appears. */
public interface AnimatorCreator {

    Animator[] createAnimators(View target);
}
