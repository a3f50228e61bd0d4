/*
 * Reports a state change as two flags, isGlobal and isDirty.
 */
package unnamed;

public interface StateCallback {

    void onStateChanged(boolean isGlobal, boolean isDirty);
}
