package unnamed;

/**
 * The function that returns its input: {@link Functions#identity()}.
 */
@SuppressWarnings("rawtypes")
enum IdentityFunction implements FunctionMapper {
    INSTANCE;

    @Override
    public Object apply(Object t) {
        return Functions.identityApply(t);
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
