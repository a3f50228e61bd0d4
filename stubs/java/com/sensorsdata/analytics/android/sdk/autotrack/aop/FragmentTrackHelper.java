// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), not served by any registry
// reached here: a fragment that becomes visible (resumed and not hidden) is tracked as "$AppViewScreen".
package com.sensorsdata.analytics.android.sdk.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrackHelper {

    private static void trackScreen(Object fragment) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        SensorsDataAPI.sharedInstance().track("$AppViewScreen", properties);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        trackScreen(fragment);
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackScreen(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackScreen(fragment);
        }
    }
}
