package unnamed;

/**
 * Tests one item of type T and returns true when it passes.
 */
public interface Filter<T> {

    boolean matches(T item);
}
