/*
 * Callback with a single no-argument method, signalled when something completes.
 */
package unnamed;

public interface CompletionListener {
    void onComplete();
}
