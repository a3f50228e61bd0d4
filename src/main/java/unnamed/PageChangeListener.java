/*
 * Callbacks reporting page scrolling, page selection, scroll-state changes and pixel offsets, each
 * with its own indices and flags.
 */
package unnamed;

public interface PageChangeListener {

    void onPageScrolled(int mState, int key, float value, boolean b);

    void onPageSelected(int previous, int next);

    void onPageScrollStateChanged(int state, int next);

    void onPageOffset(int position, int positionOffsetPixels, float positionOffset, boolean first);
}
