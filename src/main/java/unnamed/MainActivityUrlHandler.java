/*
 * Launch handler that treats its input as a JSON string and opens the host app's main activity
 * when the object's type field matches one expected value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;

public class MainActivityUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String parsedUrl) {
        try {
            JSONObject jsonObject = new JSONObject(parsedUrl);
            String type = jsonObject.optString(StringCodec.decodeText(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringCodec.decodeText(""))) {
                if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                    // NEW_TASK is needed because the context passed in may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Returns true after a type match even when no main activity class is configured,
                // so the input still counts as handled.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
