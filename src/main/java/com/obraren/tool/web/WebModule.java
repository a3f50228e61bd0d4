package com.obraren.tool.web;

import android.app.Application;
import android.webkit.WebView;

import com.obraren.tool.utils.FeatureFlags;

/**
 * The tool module's web pages, set up once with the application: debug builds can inspect the pages' web views.
 */
public class WebModule {

    public static void init(Application app) {
        if (FeatureFlags.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
