package com.obraren.business.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The app's JS bridge: an object that the web view exposes to the page (plain @JavascriptInterface methods,
 * DSBridge is not used). Released with {@link #destroy()}.
 */
public class BaseWebInterface {

    protected WebView mWebView;
    protected Context mContext;

    public BaseWebInterface(WebView webView) {
        mWebView = webView;
        mContext = webView.getContext();
    }

    public void destroy() {
        mWebView = null;
        mContext = null;
    }
}
