/*
 * Combines two ChainedBiConsumer instances: acceptBoth calls them in order at once, while andThen
 * wraps them in a BiConsumerChain for later use.
 */
package unnamed;

import java.util.Objects;

public final class BiConsumers {
    public static void acceptBoth(ChainedBiConsumer left, ChainedBiConsumer right,
                                  Object value1, Object value2) {
        left.accept(value1, value2);
        right.accept(value1, value2);
    }

    public static ChainedBiConsumer andThen(ChainedBiConsumer left, ChainedBiConsumer right) {
        // A null right fails when the chain is built rather than on its first use.
        Objects.requireNonNull(right);
        return new BiConsumerChain(left, right);
    }
}
