// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its common web
// page, an activity whose web view loads the url given in the intent extra "htmlUrl" (the name under
// which the app's web page takes its url too).
package com.obraren.sceneadsdk.adcore.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableWebView;

public class CommonWebViewActivity extends Activity {

    public static final String KEY_HTML_URL = "htmlUrl";

    private ObservableWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ObservableWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(KEY_HTML_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
