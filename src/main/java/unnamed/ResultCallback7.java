/*
 * Callback receiving an integer code together with a conversion id and a data string.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(int code, String convertId, String data);
}
