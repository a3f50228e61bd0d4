/*
 * Declares accept plus an abstract andThen returning a java.util.function.Consumer, so
 * implementers must supply both.
 */
package unnamed;

import java.util.function.Consumer;

public interface ValueConsumer<T> {
    void accept(T t);

    Consumer<T> andThen(Consumer<? super T> after);
}
