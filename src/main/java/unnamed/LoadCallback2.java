/*
 * Callback with one method for a delivered EventCallback result and one for cancellation.
 */
package unnamed;

public interface LoadCallback2 {
    void onResult(EventCallback data);

    void onCancel();
}
