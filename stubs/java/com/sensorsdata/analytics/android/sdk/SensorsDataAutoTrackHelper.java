// Stand-in for Sensors Analytics' auto-track helper (com.sensorsdata.analytics.android.sdk), not served by any
// registry: the calls its Gradle plugin put into the code; here each one writes the tracked item to the log.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

import java.util.Map;

public final class SensorsDataAutoTrackHelper {

    private static final String TAG = "SensorsAutoTrack";

    private SensorsDataAutoTrackHelper() {
    }

    /** Called after the web view itself loaded the page; tracks the page, loads nothing. */
    public static void loadUrl2(View webView, String url) {
        Log.d(TAG, "web page " + url);
    }

    /** Called after the web view itself loaded the page; tracks the page, loads nothing. */
    public static void loadUrl2(View webView, String url, Map<String, String> headers) {
        Log.d(TAG, "web page " + url);
    }

    public static void trackViewOnClick(View view) {
        Log.d(TAG, "click " + (view == null ? null : view.getClass().getSimpleName() + "#" + view.getId()));
    }
}
