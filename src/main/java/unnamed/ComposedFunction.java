package unnamed;

/**
 * functionThis, then after: the function that {@link Functions#andThen} returns.
 */
final class ComposedFunction implements FunctionMapper {

    private final FunctionMapper functionThis;
    private final FunctionMapper after;

    ComposedFunction(FunctionMapper functionThis, FunctionMapper after) {
        this.functionThis = functionThis;
        this.after = after;
    }

    @Override
    public Object apply(Object t) {
        return Functions.applyAndThen(functionThis, after, t);
    }

    @Override
    public FunctionMapper compose(FunctionMapper before) {
        return Functions.compose(this, before);
    }

    @Override
    public FunctionMapper andThen(FunctionMapper after) {
        return Functions.andThen(this, after);
    }
}
