/*
 * Callbacks for size, layout, focus and measure events on SceneAdListener views, and for scroll,
 * scroll-end, visibility and measured-position events on LoadMoreFooter views.
 */
package unnamed;

public interface ViewEventListener extends ComponentApi, BaseEventListener {

    void onSizeChanged(SceneAdListener view, int width, int height);


    void onScrolled(LoadMoreFooter scrollView, int dx, int dy);


    void onLayoutChanged(SceneAdListener view, int dx, int dy);


    void onScrolledEnd(LoadMoreFooter scrollView, int dx, int dy);


    void onFocusChanged(SceneAdListener view, boolean hasFocus);

    void onVisibilityChanged(LoadMoreFooter scrollView, boolean visible);


    void onMeasured(SceneAdListener view, boolean changed, float scale, int left, int top, int right);

    void onPositionMeasured(LoadMoreFooter scrollView, boolean changed, float scale, int left, int top, int right);
}
