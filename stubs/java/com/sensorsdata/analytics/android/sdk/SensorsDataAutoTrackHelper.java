// Stand-in for Sensors Analytics' auto-track helper (com.sensorsdata.analytics.android.sdk), not served by any
// registry: the calls its Gradle plugin put into the code. Clicks become "$AppClick" events of SensorsDataAPI;
// web pages are only logged.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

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
        if (view == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                properties.put("$element_id", view.getId());
            }
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    /** A click on a dialog's button ({@code which}, e.g. DialogInterface.BUTTON_POSITIVE). */
    public static void trackDialog(DialogInterface dialog, int which) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "Dialog");
            properties.put("$element_position", which);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
