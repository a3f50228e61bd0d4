/*
 * Contract for driving a refresh layout: it installs headers and footers, sets the RefreshState,
 * and finishes refresh or load-more. It also tunes the drag rate, enables refresh and animates the
 * spinner. Most methods return the same interface type, while getLayout and getRefreshFooter
 * return the layout parts and animateSpinner returns the ValueAnimator for the offset change.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface SmartRefreshApi {

    SmartRefreshApi setHeader(@NonNull RefreshHeader header, int headerHeight);

    @NonNull
    RefreshLayout getLayout();

    SmartRefreshApi setState(@NonNull RefreshState state);

    SmartRefreshApi setRefreshHeader(@NonNull RefreshHeader header);

    SmartRefreshApi finishRefreshAll();

    @NonNull
    SmartRefreshParent getRefreshFooter();

    SmartRefreshApi finishLoadMore(int delay, boolean success);

    SmartRefreshApi setDragRate(int rate);

    SmartRefreshApi setEnableRefresh(boolean enabled);

    SmartRefreshApi finishHeader(@NonNull RefreshHeader header,boolean success);

    ValueAnimator animateSpinner(int offset);

    SmartRefreshApi setRefreshFooterAuto(@NonNull RefreshHeader footer, boolean useLast);

}
