package unnamed;

/** The consumer that BiConsumers.andThen returns: hands each pair to the first consumer, then to the second. */
final class BiConsumerChain implements ChainedBiConsumer {

    private final ChainedBiConsumer first;
    private final ChainedBiConsumer second;

    BiConsumerChain(ChainedBiConsumer first, ChainedBiConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object value1, Object value2) {
        BiConsumers.acceptBoth(first, second, value1, value2);
    }

    @Override
    public ChainedBiConsumer andThen(ChainedBiConsumer after) {
        return BiConsumers.andThen(this, after);
    }
}
