/*
 * Computes a float animation value for an overall fraction from the float keyframes held by
 * KeyframeSet. With exactly two keyframes, it caches both endpoints on first use and applies the
 * set-wide interpolator. Otherwise it finds the keyframe pair around the fraction, applies the
 * later keyframe's own interpolator and maps the fraction into that interval. Fractions outside
 * 0..1 extrapolate from the first or last pair. The result is linear unless an evaluator is set,
 * in which case the evaluator produces it.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

class FloatKeyframeSet extends KeyframeSet {
  private float firstValue;
  private float lastValue;
  private float deltaValue;
  /**
   * Controls the two-keyframe cache. A clone is a new instance, so each copy computes its own
   * cache.
   */
  private boolean firstTime = true;

  public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
    super(keyframes);
  }

  @Override
  public Object getValue(float fraction) {
    return interpolateFloat(fraction);
  }

  @Override
  public FloatKeyframeSet clone() {
    // Builds the copy from each keyframe's clone() rather than reusing the same list.
    ArrayList<Keyframe> list = mKeyframes;
    int count = list.size();
    Keyframe.FloatKeyframe[] keyframes = new Keyframe.FloatKeyframe[count];
    for (int i = 0; i < count; ++i) {
      keyframes[i] = (Keyframe.FloatKeyframe)list.get(i).clone();
    }
    FloatKeyframeSet newSet = new FloatKeyframeSet(keyframes);
    return newSet;
  }

  public float interpolateFloat(float fraction) {
    if (mNumKeyframes == 2) {
      // first and last values are cached on the first call
      if (firstTime) {
        firstTime = false;
        firstValue = ((Keyframe.FloatKeyframe)mKeyframes.get(0)).getFloatValue();
        lastValue = ((Keyframe.FloatKeyframe)mKeyframes.get(1)).getFloatValue();
        deltaValue = lastValue - firstValue;
      }
      if (mInterpolator != null) {
        fraction = mInterpolator.getInterpolation(fraction);
      }
      if (mEvaluator == null) {
        // Example: a first value of 10, a last value of 30 and a fraction of 0.25 give 10 + 0.25 *
        // 20 = 15.
        return firstValue + fraction * deltaValue;
      } else {
        return ((Number) mEvaluator.evaluate(fraction, firstValue, lastValue)).floatValue();
      }
    }
    Keyframe.FloatKeyframe prevKeyframe, nextKeyframe;
    // A fraction at or below 0 extrapolates along the first two keyframes. With keyframes at 0 and
    // 0.5 holding values 0 and 100, a fraction of -0.1 gives an interval fraction of -0.2 and a
    // value of -20.
    if (fraction <= 0f) {
      prevKeyframe = (Keyframe.FloatKeyframe)mKeyframes.get(0);
      nextKeyframe = (Keyframe.FloatKeyframe)mKeyframes.get(1);
      float prevValue = prevKeyframe.getFloatValue();
      float nextValue = nextKeyframe.getFloatValue();
      float prevFraction = prevKeyframe.getFraction();
      float nextFraction = nextKeyframe.getFraction();
      final Interpolator interpolator = nextKeyframe.getInterpolator();
      if (interpolator != null) {
        fraction = interpolator.getInterpolation(fraction);
      }
      // Maps the fraction into the pair's own 0..1 range, which requires the two keyframes to have
      // different fractions.
      float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
      if (mEvaluator == null) {
        return prevValue + intervalFraction * (nextValue - prevValue);
      } else {
        return ((Number) mEvaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
      }
    } else if (fraction >= 1f) {
      // A fraction at or above 1 extrapolates along the last two keyframes in the same way.
      prevKeyframe = (Keyframe.FloatKeyframe)mKeyframes.get(mNumKeyframes - 2);
      nextKeyframe = (Keyframe.FloatKeyframe)mKeyframes.get(mNumKeyframes - 1);
      float prevValue = prevKeyframe.getFloatValue();
      float nextValue = nextKeyframe.getFloatValue();
      float prevFraction = prevKeyframe.getFraction();
      float nextFraction = nextKeyframe.getFraction();
      final Interpolator interpolator = nextKeyframe.getInterpolator();
      if (interpolator != null) {
        fraction = interpolator.getInterpolation(fraction);
      }
      float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
      if (mEvaluator == null) {
        return prevValue + intervalFraction * (nextValue - prevValue);
      } else {
        return ((Number) mEvaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
      }
    }
    prevKeyframe = (Keyframe.FloatKeyframe) mKeyframes.get(0);
    // Walks forward to the first keyframe whose fraction is above the input. With keyframes at 0,
    // 0.5 and 1, a fraction of 0.7 picks the 0.5–1 pair and gives an interval fraction of 0.4.
    for (int i = 1; i < mNumKeyframes; ++i) {
      nextKeyframe = (Keyframe.FloatKeyframe) mKeyframes.get(i);
      if (fraction < nextKeyframe.getFraction()) {
        final Interpolator interpolator = nextKeyframe.getInterpolator();
        if (interpolator != null) {
          fraction = interpolator.getInterpolation(fraction);
        }
        float intervalFraction = (fraction - prevKeyframe.getFraction()) /
          (nextKeyframe.getFraction() - prevKeyframe.getFraction());
        float prevValue = prevKeyframe.getFloatValue();
        float nextValue = nextKeyframe.getFloatValue();
        if (mEvaluator == null) {
          return prevValue + intervalFraction * (nextValue - prevValue);
        } else {
          return ((Number) mEvaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
      }
      prevKeyframe = nextKeyframe;
    }
    // Reached only when no later keyframe's fraction exceeds the input, and returns the last
    // keyframe's value.
    return ((Number) mKeyframes.get(mNumKeyframes - 1).getValue()).floatValue();
  }

}
