/*
 * Callbacks for the start, stop, pause and resume lifecycle events.
 */
package unnamed;

public interface EventListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
