/*
 * Handles a launch request given as JSON text. When the request's type field matches the expected
 * value, it copies the nested parameters object into an Intent's extras and passes the intent to
 * the support service's idiom-answer launcher.
 */
package unnamed;

import static com.obraren.app.StringDecoder.decodeText;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

public class IdiomAnswerUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String urlEntity) {
        try {
            JSONObject json = new JSONObject(urlEntity);
            String type = json.optString(decodeText(""));
            // A missing, empty or different type returns false without building an intent.
            if (TextUtils.isEmpty(type) || !type.equals(decodeText(""))) {
                return false;
            }

            Intent intent = new Intent();

            // optJSONObject gives null when the key is absent or does not hold an object.
            JSONObject params = json.optJSONObject(decodeText(""));

            LaunchIntentHelper.putJsonExtras(intent, params);
            LaunchIntentHelper.putExtra(intent, decodeText(""), null);

            // A null service leads to a NullPointerException on the next line; the catch below
            // turns it into a false result.
            ISupportService service = ServiceLocator.getService(ISupportService.class);

            service.launchIdiomAnswer(context, intent);

            return true;
        } catch (Exception e) {
            // Malformed JSON and any other exception are printed and end in the false return
            // below.
            e.printStackTrace();
        }

        return false;
    }
}
