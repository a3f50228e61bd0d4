/*
 * Exposes the four edges of a rectangle and also receives page-change callbacks.
 */
package unnamed;

public interface BoundsProvider extends PageChangeListener {

    int getLeft();

    int getTop();

    int getRight();

    int getBottom();
}
