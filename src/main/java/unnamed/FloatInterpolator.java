/*
 * A linear TypeEvaluator for any Number: begin plus fraction times the difference, so going from
 * 10 to 20 at 0.25 gives 12.5.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * 功能描述: Float插值器
 */
public class FloatInterpolator implements TypeEvaluator<Number> {

    @Override
    public Float evaluate(float friction, Number begin, Number end) {
        float floatBegin = begin.floatValue();
        return floatBegin + friction * (end.floatValue() - floatBegin);
    }
}
