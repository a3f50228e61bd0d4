/*
 * Builds a Consumer that passes each value first to the ValueConsumer and then to the second
 * Consumer.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Consumer;

public final class Consumers {
    public static Consumer andThen(ValueConsumer before, Consumer after) {
        Objects.requireNonNull(after);
        return value -> {
            before.accept(value);
            after.accept(value);
        };
    }
}
