// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), not served by any registry
// reached here: view clicks become "$AppClick" events.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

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
}
