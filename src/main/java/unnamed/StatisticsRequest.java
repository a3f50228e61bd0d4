/*
 * Client for four statistics endpoints: batch submit, single report, config fetch and summary
 * fetch. Each method builds a request through the base client's requestBuilder and resolves its
 * path with getNewUrl. It sends the request as method 1, which is POST in Volley's Request.Method.
 * The JSON reply goes to the caller's success listener and any error to the error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsRequest extends BaseNetClient {

    /**
     * The four paths are decoded once, when the class loads, and shared by all instances.
     */
    private static final String submitUrl = StringCodec.decodeText("");
    private static final String configUrl = StringCodec.decodeText("");
    private static final String summaryUrl = StringCodec.decodeText("");
    private static final String batchUrl = StringCodec.decodeText("");

    /**
     * Protected, so instances come only from subclasses or from classes in this package.
     */
    protected StatisticsRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCodec.decodeText("");
    }

    public void submitBatch(Map<String, String> batches, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {

        // Each map entry becomes one two-field object in this array. An empty map still sends an
        // empty array.
        JSONArray array = new JSONArray();

        for (Map.Entry<String, String> entry : batches.entrySet()) {

            JSONObject keyVal = new JSONObject();

            try {
                keyVal.put(StringCodec.decodeText(""), entry.getKey());
                keyVal.put(StringCodec.decodeText(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(keyVal);
        }

        // Unlike the other three calls, the body here is a JSON array rather than an object.
        requestBuilder()
                .url(getNewUrl(batchUrl))
                .requestArray(array)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();

    }

    public void fetchConfig(Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // No request body is sent for this fetch.
        requestBuilder()
                .url(getNewUrl(configUrl))
                .requestData(null)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }

    public void submitReport(String key, String value, String ver, String type, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {

        // A null argument leaves its field out, because JSONObject.put with a null value removes
        // the key.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringCodec.decodeText(""), key);
            jsonObject.put(StringCodec.decodeText(""), value);
            jsonObject.put(StringCodec.decodeText(""), ver);
            jsonObject.put(StringCodec.decodeText(""), type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder()
                .url(getNewUrl(submitUrl))
                .requestData(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }

    public void fetchSummary(Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // Same shape as fetchConfig, with no body; only the endpoint differs.
        requestBuilder()
                .url(getNewUrl(summaryUrl))
                .requestData(null)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }


}
