/*
 * Animator evaluator that linearly interpolates two Integers, truncating toward zero: 0.5 from 0
 * to 5 gives 2.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class IntegerEvaluator implements TypeEvaluator<Integer> {
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int) (startInt + fraction * (endValue - startInt));
    }
}
