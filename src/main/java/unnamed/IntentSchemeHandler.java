/*
 * Launch handler that parses the given string as JSON, and when its action field equals one
 * expected value, starts a fixed activity class in a new task and returns true; any other input
 * returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.device.ActivityUtils;

import org.json.JSONObject;

public class IntentSchemeHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String appIntent) {
        try {
            // Malformed JSON throws here and lands in the catch, so the method returns false.
            JSONObject intentJO = new JSONObject(appIntent);
            String action = intentJO.optString(StringCodec.decode(""));
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(StringCodec.decode(""))) {
                    Intent target = new Intent();
                    target.setClassName(context, StringCodec.decode(""));
                    // NEW_TASK is required because the context passed in need not be an Activity.
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(context, target);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
