package com.obraren.business.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.obraren.business.web.adView.VideoAdSupport;
import com.obraren.business.web.inter.WebBridgeApi;
import com.obraren.sceneadsdk.adcore.web.WebViewHelper;
import com.obraren.toolutil.JsExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * The app's JS bridge: an object that the web view exposes to the page (plain @JavascriptInterface methods,
 * DSBridge is not used). Each method hands the page's JSON argument to {@link WebBridgeApi} or, for reward
 * videos, to {@link VideoAdSupport}. Calls that answer later take the name of a page function, which is called
 * with each result ({@link CompletionHandler}). Released with {@link #destroy()}.
 */
public class BaseWebInterface {

    protected WebView mWebView;
    protected Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final VideoAdSupport mVideoAdSupport = new VideoAdSupport();

    public BaseWebInterface(WebView webView) {
        mWebView = webView;
        mContext = webView.getContext();
    }

    @JavascriptInterface
    public String getStoredValue(String args) {
        return WebBridgeApi.getStoredValue(toJson(args));
    }

    @JavascriptInterface
    public boolean saveStoredValue(String args) {
        return WebBridgeApi.saveStoredValue(toJson(args));
    }

    @JavascriptInterface
    public String getNetworkTypeName() {
        return WebBridgeApi.getNetworkTypeName();
    }

    @JavascriptInterface
    public void queryAppValue(String args, String callback) {
        onMain(() -> WebBridgeApi.queryAppValue(mContext, toJson(args), handlerFor(callback)));
    }

    /** Opens a page or deep link; the callback hears the route path once a routed page is reached. */
    @JavascriptInterface
    public void launchPage(String args, String callback) {
        final CompletionHandler<String> handler = handlerFor(callback);
        onMain(() -> WebBridgeApi.launchPage(toJson(args), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                handler.complete(postcard.getPath());
            }
        }));
    }

    @JavascriptInterface
    public void checkTabFromWeb(String args) {
        onMain(() -> WebBridgeApi.checkTabFromWeb2(toJson(args)));
    }

    @JavascriptInterface
    public void doNothing(String args, String callback) {
        onMain(() -> WebBridgeApi.doNothing(mContext, handlerFor(callback)));
    }

    /** Loads a reward video; the callback hears each state of the ad. */
    @JavascriptInterface
    public void loadAd(String args, String callback) {
        onMain(() -> {
            try {
                mVideoAdSupport.loadAd(toJson(args), handlerFor(callback), mWebView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void showAd(String args) {
        onMain(() -> mVideoAdSupport.showAd(toJson(args)));
    }

    public void destroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        mVideoAdSupport.destroy();
        mWebView = null;
        mContext = null;
    }

    /** The page calls come on the bridge's thread; those that start pages, tabs or ads run on the main thread. */
    private void onMain(Runnable call) {
        mMainHandler.post(() -> {
            if (mWebView != null) {
                call.run();
            }
        });
    }

    private static JSONObject toJson(String args) {
        if (TextUtils.isEmpty(args)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(args);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Hands results to the page function {@code callback}; nothing more after complete. */
    private CompletionHandler<String> handlerFor(final String callback) {
        return new CompletionHandler<String>() {
            private boolean completed;

            @Override
            public void complete(String retValue) {
                if (!completed) {
                    completed = true;
                    callPage(callback, retValue);
                }
            }

            @Override
            public void setProgressData(String value) {
                if (!completed) {
                    callPage(callback, value);
                }
            }
        };
    }

    private void callPage(String callback, String value) {
        WebView webView = mWebView;
        if (webView != null) {
            JsExecutor.execute(webView, WebViewHelper.buildScript(callback, value));
        }
    }
}
