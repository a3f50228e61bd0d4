/*
 * Generic supplier whose invoke returns a value of type R.
 */
package unnamed;

public interface Producer<R> {
    R invoke();
}
