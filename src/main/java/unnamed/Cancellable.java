/*
 * Contract for work that can be cancelled with a reason and disposed.
 */
package unnamed;

public interface Cancellable {
    void cancel(String reason);

    void dispose();
}
