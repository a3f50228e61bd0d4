package unnamed;

/**
 * Static helpers for composing and applying functions.
 */
public final class Functions {

    /**
     * Returns a function composed of functionThis and after.
     * The after function must not be null.
     */
    public static FunctionMapper andThen(
            final FunctionMapper functionThis,
            final FunctionMapper after)
    {
        ObjectHelper.requireNonNull2(after);
        return new ComposedFunction(functionThis, after);
    }

    /**
     * Returns a function composed of functionThis and before.
     * The before function must not be null.
     */
    public static FunctionMapper compose(
            final FunctionMapper functionThis,
            final FunctionMapper before)
    {
        ObjectHelper.requireNonNull2(before);
        return new ReversedComposedFunction(functionThis, before);
    }

    /**
     * Returns a function that always returns its input argument.
     *
     * @param <T> the type of the input and output objects to the function
     * @return a function that always returns its input argument
     */
    public static <T> FunctionMapper<T, T> identity() {
        return IdentityFunction.INSTANCE;
    }

    /**
     * Applies before to the input, then functionThis to the result.
     */
    public static Object applyCompose(final FunctionMapper functionThis, final FunctionMapper before, final Object t) {
        return functionThis.apply(before.apply(t));
    }

    /**
     * Applies functionThis to the input, then after to the result.
     */
    public static Object applyAndThen(final FunctionMapper functionThis, final FunctionMapper after, final Object t) {
        return after.apply(functionThis.apply(t));
    }

    public static Object identityApply(final Object t) {
        return t;
    }
}
