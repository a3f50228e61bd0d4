/*
 * Eases animation progress with a slow start over the first eighth of input, then an exponential
 * approach, scaled so input 1 gives about 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ExpEaseOutInterpolator implements Interpolator {
    private static final float SCALE = 8f, NORM = 1f/easeCurve(1);
    private static final float OFFSET = 1f-NORM*easeCurve(1);
    public ExpEaseOutInterpolator() {}
    private static float easeCurve(final float input) {
        final float x = input*SCALE;
        // Both branches give about 0.368 at x = 1, so the curve is continuous where they meet.
        if (x < 1) {
            return x-(1-(float)Math.exp(-x));
        } else {
            return (1-(float)Math.exp(1-x))*0.63212055f+
                   0.36787945f;
        }
    }
    @Override public float getInterpolation(final float input) {
        final float r = NORM*easeCurve(input);
        return r>0 ? r+OFFSET : r;
    }
}
