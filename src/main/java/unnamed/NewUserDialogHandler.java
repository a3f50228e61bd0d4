/*
 * Handles one kind of launch message. tryLaunch parses the JSON text and checks that its type
 * field equals a decoded constant and that a nested data object exists. In that case it passes one
 * string from the data object to the support service's new-user dialog and returns true. Any other
 * message, a missing data object, or a parse or service exception returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

/**
 * 弹出新人窗口
 */
public class NewUserDialogHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String jsonMessage) {
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String type = jsonObject.optString(StringCodec.decodeText(""));
            // The isEmpty check covers an absent field, for which optString returns an empty
            // string.
            if (!TextUtils.isEmpty(type) && type.equals(StringCodec.decodeText(""))) {
                JSONObject dataObject = jsonObject.optJSONObject(StringCodec.decodeText(""));
                if (dataObject != null) {
                    // The service is looked up for each message, and true is returned only if this
                    // call does not throw.
                    ServiceLocator.getService(ISupportService.class).showZjtxNewUserDialog(dataObject.optString(StringCodec.decodeText("")));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
