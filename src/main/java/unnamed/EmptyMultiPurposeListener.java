/*
 * Overrides the listener's refresh, load-more, state, scroll, size, focus and measure callbacks
 * with empty bodies. A subclass can then override only the events it needs and ignore the rest.
 * The header, footer and refresh layout arguments are received but never touched here.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class EmptyMultiPurposeListener implements ViewEventListener {
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Both the old and the new state arrive together, so an override can react to one specific
     * transition between RefreshState values.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onLayoutChanged(SceneAdListener headerOrFooter, int touchSlop, int duration) {

    }

    @Override
    public void onScrolled(LoadMoreFooter footer, int offset, int maxDragHeight) {

    }

    @Override
    public void onScrolledEnd(LoadMoreFooter footer, int offset, int maxDragHeight) {

    }

    @Override
    public void onVisibilityChanged(LoadMoreFooter footer, boolean isVisible) {

    }

    /**
     * The percent, offset, extendOffset and bottomHeight values are ignored here; an override
     * receives them together with the success flag of the measurement.
     */
    @Override
    public void onPositionMeasured(LoadMoreFooter footer, boolean success, float percent, int offset, int extendOffset, int bottomHeight) {

    }

    @Override
    public void onSizeChanged(SceneAdListener HeaderOrFooter, int oldSize, int newSize) {

    }

    @Override
    public void onFocusChanged(SceneAdListener HeaderOrFooter, boolean focus) {

    }

    @Override
    public void onMeasured(SceneAdListener HeaderOrFooter, boolean success, float percent, int offset, int extendOffset, int bottomHeight) {

    }
}
