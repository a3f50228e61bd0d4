// Stand-in for Sensors Analytics (com.sensorsdata.analytics.android.sdk), not served by any registry at the version used:
// the calls that the Sensors build plugin inserts after clicks and page loads; clicks and dialog buttons are kept as
// "$AppClick" events in SensorsDataAPI.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_id", SensorsDataAPI.viewName(view));
            properties.put("$element_type", view == null ? "" : view.getClass().getSimpleName());
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().trackAuto("$AppClick", properties);
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "Dialog");
            properties.put("$element_content", whichButton);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().trackAuto("$AppClick", properties);
    }

    /** Runs after the page's own loadUrl; the stand-in injects no JS bridge. */
    public static void loadUrl2(Object webView, String url) {
    }

    public static void loadUrl2(Object webView, String url, Map<String, String> additionalHttpHeaders) {
    }
}
