// Stand-in for Sensors Analytics (com.sensorsdata.analytics.android.sdk), not served by any registry at the version used:
// fragment hooks that the Sensors build plugin inserts; a fragment that becomes visible is kept as "$AppViewScreen"
// when SensorsDataAPI.trackFragmentAppViewScreen() was called.
package com.sensorsdata.analytics.android.sdk.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrackHelper {

    private static void viewScreen(Object fragment) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (fragment == null || !api.isTrackFragmentAppViewScreenEnabled()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException ignored) {
        }
        api.track("$AppViewScreen", properties);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        viewScreen(fragment);
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            viewScreen(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            viewScreen(fragment);
        }
    }
}
