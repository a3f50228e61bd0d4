/*
 * Single-method callback that receives onShake with no arguments.
 */
package unnamed;

public interface ShakeListener {
    void onShake();
}
