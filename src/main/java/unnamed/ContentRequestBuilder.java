/*
 * Collects settings for a network request in a fluent chain and then turns them into a
 * ContentRequest. Every setter forwards its value to a NetRequest.Builder made from the Context
 * and returns this, so calls can be chained in any order. Extra string parameters are kept apart
 * in their own map. build passes this whole builder to the ContentRequest constructor, which can
 * read both public fields.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.obraren.content.network.ContentRequest;
import com.obraren.sceneadsdk.base.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentRequestBuilder {

    public final NetRequest.Builder requestBuilder;

    /**
     * Stays null until the first addParam call, so any reader must handle a null map when no
     * parameter was ever added.
     */
    public Map<String, String> extraParams;

    private ContentRequestBuilder(Context context) {
        requestBuilder = NetRequest.requestBuilder(context);
    }

    public static ContentRequestBuilder create(Context context) {
        return new ContentRequestBuilder(context);
    }

    public <T> ContentRequest<T> build() {
        return new ContentRequest<>(this);
    }

    public ContentRequestBuilder setTimeout(int timeoutMs) {
        this.requestBuilder.timeout(timeoutMs);
        return this;
    }

    public ContentRequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.requestBuilder.retryPolicy(retryPolicy);
        return this;
    }

    public ContentRequestBuilder setArrayBody(JSONArray array) {
        this.requestBuilder.jsonArray(array);
        return this;
    }

    /**
     * The map is created lazily on first use; adding a key twice keeps only the later value, and
     * HashMap keeps no insertion order.
     */
    public ContentRequestBuilder addParam(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
        return this;
    }

    public ContentRequestBuilder setSuccessListener(Response.Listener<JSONObject> l) {
        this.requestBuilder.success(l);
        return this;
    }

    public ContentRequestBuilder setUrl(String url) {
        this.requestBuilder.url(url);
        return this;
    }

    public ContentRequestBuilder setJsonBody(JSONObject object) {
        this.requestBuilder.json(object);
        return this;
    }

    public ContentRequestBuilder setErrorListener(Response.ErrorListener l) {
        this.requestBuilder.fail(l);
        return this;
    }

    public ContentRequestBuilder setMethod(int method) {
        this.requestBuilder.method(method);
        return this;
    }

}
