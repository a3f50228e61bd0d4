/*
 * Supplies the layout and the three child view ids that the load-more base class switches between
 * for its loading, failed and finished states. Each id returned below must exist inside that
 * layout.
 */
package unnamed;

import com.chad.library.R;

public final class QuickLoadMoreView extends LoadMoreView {

    public QuickLoadMoreView() {
        super();
    }

    @Override
    public int getLayoutId() {
        //在这里使用自己的layoutId
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        //返回对应LoadingView的Id
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        //返回对应LoadFailView的Id
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        //返回对应LoadEndView的Id
        return R.id.load_more_load_end_view;
    }

}
