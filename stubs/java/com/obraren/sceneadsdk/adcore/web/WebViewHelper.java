// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the SDK's static web view helpers (settings, scripts, loading, events, clean-up), done with Android's WebView.
package com.obraren.sceneadsdk.adcore.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.sceneadsdk.base.common.EventRegistry;
import com.obraren.sceneadsdk.base.common.TypedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WebViewHelper {

    private static final String JS_PREFIX = "javascript:";

    private WebViewHelper() {
    }

    /**
     * Posts a message (type {@code what}, text {@code data}) to every registered web view.
     */
    public static void dispatchEvent(int what, String data) {
        EventRegistry.post(new TypedMessage<>(what, data));
    }

    /**
     * Runs a script in the page; a blank script does nothing.
     */
    public static void executeJs(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        String js = script.startsWith(JS_PREFIX) ? script.substring(JS_PREFIX.length()) : script;
        if (TextUtils.isEmpty(js)) {
            return;
        }
        webView.evaluateJavascript(js, null);
    }

    /**
     * @return the call of the page's global function {@code method} with the arguments as JS literals,
     * {@code window["method"](arg, ...)}: any name, the blank one too, names a function that the page may define
     */
    public static String buildScript(String method, Object... args) {
        StringBuilder builder = new StringBuilder("window[")
                .append(JSONObject.quote(method == null ? "" : method)).append("](");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append(toJsValue(args[i]));
            }
        }
        return builder.append(')').toString();
    }

    /**
     * @return the call {@code method(name, value)} that hands a named message to the page
     */
    public static String buildMessageJs(String method, String name, String value) {
        return buildScript(method, name, value);
    }

    private static String toJsValue(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return String.valueOf(value);
        }
        return JSONObject.quote(String.valueOf(value));
    }

    public static void setupWebView(Context context, WebView webView, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * Web addresses stay in the web view; any other scheme (deeplink, market, tel...) is handed to the system.
     *
     * @return true when the address was taken out of the web view
     */
    public static boolean shouldInterceptUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app takes this address
        }
        return true;
    }

    /**
     * Loads the page and sends each top-level parameter along as a request header.
     */
    public static void loadWithParams(WebView webView, String url, JSONObject params) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    headers.put(key, String.valueOf(params.opt(key)));
                }
            }
        }
        webView.loadUrl(url, headers);
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
