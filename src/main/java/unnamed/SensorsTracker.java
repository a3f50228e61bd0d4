package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics of the shake feature: each step of the floating icon, the shake dialog and the shake
 * itself goes to Sensors as one "shake_packet" event with its action.
 */
public final class SensorsTracker {

    static final String EVENT = "shake_packet";

    private SensorsTracker() {
    }

    private static void track(String action) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("action", action);
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(EVENT, properties);
    }

    public static void trackIconShow() {
        track("icon_show");
    }

    public static void trackIconClick() {
        track("icon_click");
    }

    public static void trackPopShow() {
        track("pop_show");
    }

    public static void trackPopClickEnter() {
        track("pop_click_enter");
    }

    public static void trackCountdownEnter() {
        track("countdown_enter");
    }

    public static void trackCloseClick() {
        track("close_click");
    }

    public static void trackShakeEnter() {
        track("shake_enter");
    }
}
