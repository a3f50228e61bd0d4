/*
 * Collects key/value pairs for Instant.FromBuilder and renders them as one flat JSON object
 * string; setScene and setTraceId store under the fixed keys "m" and "t".
 */
package unnamed;

import com.nearme.instant.router.Instant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 参数builder，拼接格式为json
 */
public final class JsonBuilder extends Instant.FromBuilder {

    /**
     * A HashMap, so the key order in build output is not fixed and setting a key twice keeps the
     * last value.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public final Instant.FromBuilder set(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public final String build() {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the error is printed and the fields added so far are still returned.
        try {
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public final Instant.FromBuilder setScene(String scene) {
        params.put("m", scene);
        return this;
    }

    @Override
    public final Instant.FromBuilder setTraceId(String traceId) {
        params.put("t", traceId);
        return this;
    }
}
