package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the outcome of a permission request to Sensors as a "permission_result" event. */
public final class PermissionReporter {

    private PermissionReporter() {
    }

    public static void report(String permission, boolean granted) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("permission", permission);
            properties.put("granted", granted);
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track("permission_result", properties);
    }
}
