package com.obraren.tool.network.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request with a JSON object body (left out for GET) and a JSON object reply.
 */
public class JsonBodyRequest extends JsonRequest<JSONObject> {

    private final Map<String, String> headers;

    public JsonBodyRequest(int method, String url, JSONObject body, Map<String, String> headers,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, method == Method.GET || body == null ? null : body.toString(), listener, errorListener);
        this.headers = headers == null ? new HashMap<>() : headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
