package com.obraren.toolutil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Runs a script in a web view's page, on the main thread. A blank script or a missing web view does nothing.
 */
public final class JsExecutor {

    private static final String JS_PREFIX = "javascript:";

    private JsExecutor() {
    }

    public static void execute(final WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        final String js = script.startsWith(JS_PREFIX) ? script.substring(JS_PREFIX.length()) : script;
        if (TextUtils.isEmpty(js)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
