package unnamed;

import android.view.animation.Interpolator;

/**
 * This class holds a time/value pair for an animation. Each keyframe also holds an optional
 * {@link Interpolator} object for the interval preceding the keyframe.
 *
 * <p>The Keyframe class itself is abstract. The type-specific factory methods will return
 * a subclass of Keyframe specifying a specific <code>int</code>, <code>float</code>, or
 * <code>Object</code> value type.</p>
 */
public abstract class Keyframe implements Cloneable {

    /**
     * The time at which the value will hold true.
     */
    float fraction;
    /**
     * The type of the value in this Keyframe.
     */
    Class valueType;
    /**
     * The optional time interpolator for the interval preceding this keyframe. A null interpolator
     * (the default) results in linear interpolation over the interval.
     */
    private Interpolator interpolator = null;
    /**
     * Flag to indicate whether this keyframe has a valid value.
     */
    boolean hasValue = false;

    /**
     * Constructs a Keyframe object with the given time and value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     *                 of time elapsed of the overall animation duration.
     * @param value    The value for this keyframe.
     */
    public static Keyframe ofObject(float fraction, Object value) {
        return new ObjectKeyframe(fraction, value);
    }

    /**
     * Constructs a Keyframe object with the given time and <code>int</code> value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     *                 of time elapsed of the overall animation duration.
     * @param value    The value for this keyframe.
     */
    public static Keyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    /**
     * Constructs a Keyframe object with the given time and <code>float</code> value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     *                 of time elapsed of the overall animation duration.
     * @param value    The value for this keyframe.
     */
    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    /**
     * Constructs a <code>float</code> Keyframe object with the given time and no value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     *                 of time elapsed of the overall animation duration.
     */
    public static Keyframe ofFloatNoValue(float fraction) {
        return new FloatKeyframe(fraction);
    }

    /**
     * Constructs an <code>int</code> Keyframe object with the given time and no value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     *                 of time elapsed of the overall animation duration.
     */
    public static Keyframe ofIntNoValue(float fraction) {
        return new IntKeyframe(fraction);
    }

    /**
     * Constructs an <code>Object</code> Keyframe object with the given time and no value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     *                 of time elapsed of the overall animation duration.
     */
    public static Keyframe ofObjectNoValue(float fraction) {
        return new ObjectKeyframe(fraction, null);
    }

    /**
     * Gets the value for this Keyframe.
     *
     * @return The value for this Keyframe.
     */
    public abstract Object getValue();

    /**
     * Sets the value for this Keyframe.
     *
     * @param value value for this Keyframe.
     */
    public abstract void setValue(Object value);

    /**
     * Gets the type of value that this Keyframe holds. The type is determined by the
     * factory method that is called to create the Keyframe.
     *
     * @return The type of value stored in the Keyframe.
     */
    public Class getType() {
        return valueType;
    }

    /**
     * Indicates whether this Keyframe holds a valid value.
     *
     * @return true if a value has been set.
     */
    public boolean hasValue() {
        return hasValue;
    }

    /**
     * Creates a copy of the Keyframe. The object returned is the same Keyframe subclass
     * as the original.
     *
     * @return A copy of this Keyframe.
     */
    @Override
    public abstract Keyframe clone();

    /**
     * Gets the time for this keyframe, as a fraction of the overall animation duration.
     *
     * @return The time associated with this keyframe, as a fraction of the overall animation
     * duration. This should be a value between 0 and 1.
     */
    public float getFraction() {
        return fraction;
    }

    /**
     * Sets the time for this keyframe, as a fraction of the overall animation duration.
     *
     * @param fraction time for this keyframe, as a fraction of the overall animation duration.
     *                 This should be a value between 0 and 1.
     */
    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    /**
     * Gets the optional interpolator for this Keyframe. A value of <code>null</code> indicates
     * that there is no interpolation, which is the same as linear interpolation.
     *
     * @return The optional interpolator for this Keyframe.
     */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Sets the optional interpolator for this Keyframe. A value of <code>null</code> indicates
     * that there is no interpolation, which is the same as linear interpolation.
     *
     * @param interpolator The optional interpolator for this Keyframe.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * This internal subclass is used for all types which are not int or float.
     */
    static class ObjectKeyframe extends Keyframe {

        /**
         * The value of the animation at the time fraction.
         */
        Object value;

        ObjectKeyframe(float fraction, Object value) {
            this.fraction = fraction;
            this.value = value;
            hasValue = (value != null);
            valueType = hasValue ? value.getClass() : Object.class;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public ObjectKeyframe clone() {
            ObjectKeyframe kfClone = new ObjectKeyframe(getFraction(), value);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
            hasValue = (value != null);
        }
    }

    /**
     * This internal subclass is used for int types.
     */
    static class IntKeyframe extends Keyframe {

        /**
         * The value of the animation at the time fraction.
         */
        int intValue;

        IntKeyframe(float fraction, int value) {
            this.fraction = fraction;
            intValue = value;
            valueType = int.class;
            hasValue = true;
        }

        IntKeyframe(float fraction) {
            this.fraction = fraction;
            valueType = int.class;
        }

        public int getIntValue() {
            return intValue;
        }

        @Override
        public Object getValue() {
            return intValue;
        }

        @Override
        public IntKeyframe clone() {
            IntKeyframe kfClone = hasValue ? new IntKeyframe(getFraction(), intValue) : new IntKeyframe(getFraction());
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        @Override
        public void setValue(Object value) {
            if (value != null && value.getClass() == Integer.class) {
                intValue = (int) value;
                hasValue = true;
            }
        }
    }

    /**
     * This internal subclass is used for float types.
     */
    static class FloatKeyframe extends Keyframe {

        /**
         * The value of the animation at the time fraction.
         */
        float floatValue;

        FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            floatValue = value;
            valueType = float.class;
            hasValue = true;
        }

        FloatKeyframe(float fraction) {
            this.fraction = fraction;
            valueType = float.class;
        }

        public float getFloatValue() {
            return floatValue;
        }

        @Override
        public Object getValue() {
            return floatValue;
        }

        @Override
        public FloatKeyframe clone() {
            FloatKeyframe kfClone = hasValue ? new FloatKeyframe(getFraction(), floatValue) : new FloatKeyframe(getFraction());
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        @Override
        public void setValue(Object value) {
            if (value != null && value.getClass() == Float.class) {
                floatValue = (float) value;
                hasValue = true;
            }
        }
    }

}
