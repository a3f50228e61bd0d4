/*
 * Two-argument callback that can be joined with a following callback through andThen.
 */
package unnamed;

/**
 * 回调链
 */
public interface ChainedBiConsumer<T, Y> {


    void accept(T t, Y y);

    ChainedBiConsumer<T, Y> andThen(ChainedBiConsumer<? super T, ? super Y> after);
}
