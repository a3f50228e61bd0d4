// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the SDK's event tracker; here it writes each event with its parameters to the log.
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public final class StatisticsTracker {

    private static final String TAG = "StatisticsTracker";
    private static volatile StatisticsTracker instance;

    private StatisticsTracker() {
    }

    public static StatisticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsTracker.class) {
                if (instance == null) {
                    instance = new StatisticsTracker();
                }
            }
        }
        return instance;
    }

    public void track(String event, Map<String, Object> params) {
        Log.d(TAG, event + " " + params);
    }

    public void trackEvent(String event, JSONObject params) {
        Log.d(TAG, event + " " + params);
    }
}
