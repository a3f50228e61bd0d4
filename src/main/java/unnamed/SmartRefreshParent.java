/*
 * Declares what a refresh layout's content controller provides: its views, whether refresh or
 * load-more is allowed, touch handling and spring scrolling. getView and getFixedView must never
 * return null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 刷新布局控制器
 */
public interface SmartRefreshParent {

    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    void setScrollBoundaryDecider(ViewFilter filter);

    ValueAnimator.AnimatorUpdateListener createUpdateListener(final int what);

    void handleTouchEvent(MotionEvent ev);

    @NonNull
    View getView();

    @NonNull
    View getFixedView();

    void bindContentViews(SmartRefreshApi api, View parent, final View child);

    boolean canRefresh();

    boolean canLoadMore();

    void scrollSpring(int value, int px, int duration);

}
