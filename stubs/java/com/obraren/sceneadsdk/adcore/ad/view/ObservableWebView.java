// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// an Android WebView that reports scrolling and registers the JS interfaces under fixed names.
package com.obraren.sceneadsdk.adcore.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    /** name under which the page finds the SDK's interface (setJavascriptInterface) */
    public static final String SDK_INTERFACE_NAME = "sceneAdSdk";
    /** name under which the page finds the app's bridge (addJavascriptInterface(Object)) */
    public static final String APP_INTERFACE_NAME = "appBridge";

    public interface ScrollListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    private ScrollListener scrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJavascriptInterface(Object object) {
        addJavascriptInterface(object, SDK_INTERFACE_NAME);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, APP_INTERFACE_NAME);
    }
}
