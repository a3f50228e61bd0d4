/*
 * Slides a bound view out and back with four animators, repeating until stopRepeat is called.
 * bindView measures the view, builds the animators and starts the first pass. startAnimation
 * chains the animators in an AnimatorSet whose end listener calls startAnimation again while the
 * repeating flag is set, so each pass builds a new set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obraren.app.StringCodec;
import com.obraren.toolutil.log.LogHelper;
import com.obraren.toolutil.screen.ScreenUtil;

/** Runs a repeating slide animation on a view. */
public class SlideAnimationManager {

    private static final String LOG_TAG = StringCodec.decodeText("");

    private ObjectAnimator slideInFirst;
    private ObjectAnimator slideOutFirst;
    private ObjectAnimator slideInSecond;
    private ObjectAnimator slideOutSecond;
    private AnimatorSet animatorSet;
    private boolean repeating = false;
    private static SlideAnimationManager instance;
    /**
     * Becomes true on the first bindView and is never reset in this class.
     */
    private static boolean shown = false;

    public static boolean isShown() {
        return shown;
    }

    private void restartLoop() {
        startAnimation();
    }

    private void addLoopListener() {
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if (SlideAnimationManager.this.repeating) {
                    restartLoop();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    public static SlideAnimationManager getInstance() {
        if (instance == null) {
            instance = new SlideAnimationManager();
        }
        return instance;
    }

    /** Stops the animation repeat loop. */
    public void stopRepeat() {
        // This only clears the flag: a running pass finishes, and its end listener then skips the
        // restart.
        repeating = false;
        LogHelper.info(LOG_TAG,
                StringCodec.decodeText(""));
    }

    /** Binds the slide animation to the given view. */
    public void bindView(View view) {
        // Uses laid-out bounds; before layout, left and right are both 0, so the distance becomes
        // the full screen width.
        float width = view.getRight() - view.getLeft();
        // Screen width minus the left margin on both sides and the view width.
        float slideDistance = ScreenUtil.getScreenWidth()
                - view.getLeft() * 2 - width;

        // For example, a 1080-pixel screen with left 40 and width 200 gives 1080 - 80 - 200 = 800,
        // the travel of each animator.
        slideOutFirst = ObjectAnimator.ofFloat(view,
                StringCodec.decodeText(""), 0f, slideDistance);
        slideOutSecond = ObjectAnimator.ofFloat(view,
                StringCodec.decodeText(""), 0f, slideDistance);
        slideInFirst = ObjectAnimator.ofFloat(view,
                StringCodec.decodeText(""), slideDistance, 0f);
        slideInSecond = ObjectAnimator.ofFloat(view,
                StringCodec.decodeText(""), slideDistance, 0f);

        startAnimation();
        shown = true;
        SensorsTracker.trackIconShow();
        LogHelper.info(LOG_TAG,
                StringCodec.decodeText(""));
    }

    /** Starts the slide animation loop. */
    public void startAnimation() {
        repeating = true;
        // A call during a running pass only re-arms the flag, so two sets never run at once;
        // building the set relies on bindView having created the four animators.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideOutFirst, slideOutSecond,
                slideInFirst, slideInSecond);
        // AnimatorSet.setDuration applies 1500 ms to each child, so one pass of four animators
        // takes 6000 ms.
        animatorSet.setDuration(1500);
        addLoopListener();
        animatorSet.start();
    }
}
