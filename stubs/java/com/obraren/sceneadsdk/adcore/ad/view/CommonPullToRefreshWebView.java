// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// a pull-to-refresh frame around an ObservableWebView: pulling down from the top of the page past a
// threshold starts a refresh (a spinner shows and the listener is called) until onRefreshComplete().
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.LifecycleCallbacks;
import unnamed.RefreshableLayout;

public class CommonPullToRefreshWebView extends FrameLayout implements RefreshableLayout {

    private final ObservableWebView webView;
    private final ProgressBar header;
    private final int touchSlop;
    private final int threshold;
    private LifecycleCallbacks refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public ObservableWebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(LifecycleCallbacks listener) {
        this.refreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
    }

    /**
     * Starts a refresh as if the user had pulled; nothing happens while refreshing is off or running.
     */
    public void autoRefresh() {
        if (enableRefresh && !refreshing) {
            startRefresh();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        header.setVisibility(GONE);
        webView.setTranslationY(0);
    }

    private void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        webView.setTranslationY(header.getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private boolean canPull() {
        return enableRefresh && !refreshing && webView.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                webView.setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= threshold) {
                    startRefresh();
                } else {
                    webView.setTranslationY(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                webView.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
