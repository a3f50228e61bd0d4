/*
 * Callback receiving either an error message or a named event with a string payload.
 */
package unnamed;

public interface EventCallback {

    void onError(String error);

    void onEvent(String eventName, String data);
}
