// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), not served by any registry
// reached here: events are kept in memory (newest last) and written to the log.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SensorsDataAPI {

    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        String event = eventName + " " + (properties == null ? "{}" : properties.toString());
        events.add(event);
        Log.i(TAG, "track " + event);
    }

    /** Events tracked so far, "name {properties}". */
    public List<String> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
