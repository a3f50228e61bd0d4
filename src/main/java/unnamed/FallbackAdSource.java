/*
 * Controller subclass whose reset and target-change hooks do nothing.
 */
package unnamed;

public class FallbackAdSource extends Controller {
    @Override
    void onReset() {

    }

    @Override
    void onTargetChanged() {

    }
}
