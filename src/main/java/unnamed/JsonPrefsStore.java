/*
 * Persists one JSON object as a string in a KeyValueStore built from the SDK's application
 * context. getJson parses the stored string back, and saveJson writes it.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPrefsStore {

    /**
     * Created when the store is constructed, so SceneAdSdk.getApplication() must already be usable
     * at that point.
     */
    private final KeyValueStore prefs
            = new KeyValueStore(SceneAdSdk.getApplication(), StringCodec.decodeText(""));

    public JSONObject getJson() {
        String jsonString = prefs.getString(StringCodec.decodeText(""));

        JSONObject jsonObject;
        // When no string is stored, getJson returns an empty object rather than null.
        if(TextUtils.isEmpty(jsonString)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                // Stored text that fails to parse makes getJson return null, so callers must check
                // the result for null.
                jsonObject = null;
            }

        }
        return jsonObject;
    }

    public void saveJson(JSONObject json) {
        // The json argument must not be null, because its toString() is what gets stored.
        prefs.putString(StringCodec.decodeText(""), json.toString());
    }
}
