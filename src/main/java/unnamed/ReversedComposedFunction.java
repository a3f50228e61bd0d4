package unnamed;

/**
 * before, then functionThis: the function that {@link Functions#compose} returns.
 */
final class ReversedComposedFunction implements FunctionMapper {

    private final FunctionMapper functionThis;
    private final FunctionMapper before;

    ReversedComposedFunction(FunctionMapper functionThis, FunctionMapper before) {
        this.functionThis = functionThis;
        this.before = before;
    }

    @Override
    public Object apply(Object t) {
        return Functions.applyCompose(functionThis, before, t);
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
