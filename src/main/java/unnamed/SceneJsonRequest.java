/*
 * Builds a Volley JSON request on top of NetRequest and routes its outcome through verbose logging
 * to listeners. The Builder passes request settings into NetRequest's RequestBuilder and keeps the
 * success and cache listeners itself; the constructor wraps both into the inherited
 * responseListener. The result of transformJson is kept in cachedJson, and on success the cache
 * listener receives that object before the success listener receives the server response.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.JsonBodyRequest;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SceneJsonRequest extends NetRequest {

    /**
     * Either listener may be null; each is called only when set.
     */
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> cacheListener;

    /**
     * Holds what transformJson last produced, which is what the cache listener is handed; it stays
     * null until transformJson runs.
     */
    private JSONObject cachedJson;

    /**
     * Logs the inherited メソッド, contentType and ヘッダ fields with the url and the response at verbose
     * level, then forwards the response to the inherited responseListener set up in the
     * constructor.
     */
    private void deliverSuccess(final String url, final JSONObject response) {
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + メソッド);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + contentType);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + (ヘッダ != null ? ヘッダ.toString() : ""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + url);
        // A null response is logged as an empty string instead of throwing.
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + (response != null ? response.toString() : ""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));

        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    /**
     * Mirrors deliverSuccess for failures: logs the error message, or an empty string for a null
     * error, and passes the error to the inherited errorListener if one is set.
     */
    private void deliverError(final String url, VolleyError error) {
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + メソッド);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + contentType);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + (ヘッダ != null ? ヘッダ.toString() : ""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + url);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected JSONObject transformJson() {
        // The returned value is unchanged; keeping it lets the cache listener receive this same
        // object when the response arrives.
        cachedJson = super.transformJson();
        return cachedJson;
    }

    @Override
    protected Request<?> buildRequest(final String url, final JSONObject requestJson) {
        // Both Volley callbacks capture url so that the log lines name the endpoint that answered.
        final Request<JSONObject> request = new JsonBodyRequest(メソッド, contentType, requestJson, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverSuccess(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(url, error);
            }
        }, tag);
        // A retry policy from the builder wins; otherwise a 30000 ms timeout with 0 retries and a
        // backoff of 1.0 is used, so a timed-out request fails at once.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        }

        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + メソッド);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + contentType);
        // When an array body was set it is logged; otherwise ヘッダ is logged in its place.
        if (bodyArray != null) {
            LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + bodyArray.toString());
        } else {
            LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + (ヘッダ != null ? ヘッダ.toString() : ""));
        }
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText("") + url);
        LogUtils.logv(StringCodec.decodeText(""), StringCodec.decodeText(""));
        return request;
    }

    protected SceneJsonRequest(Builder builder) {
        super(builder.requestBuilder);
        successListener = builder.successListener;
        cacheListener = builder.cacheListener;

        // The cache listener gets cachedJson first and the success listener gets the live response
        // second, so a caller using both always sees cachedJson before the response.
        responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (cacheListener != null) {
                    cacheListener.onResponse(cachedJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        };
    }

    /**
     * Collects settings for one request: NetRequest settings go into the wrapped RequestBuilder,
     * while the two listeners are held here and read by the SceneJsonRequest constructor.
     */
    public static class Builder {

        private final NetRequest.RequestBuilder requestBuilder;

        public Builder(Context ctx) {
            requestBuilder = NetRequest.requestBuilder(ctx);
        }

        /**
         * 设置 RetryPolicy，{@link com.android.volley.DefaultRetryPolicy}
         */
        public Builder setRetryPolicy(DefaultRetryPolicy policy) {
            requestBuilder.setRetryPolicy(policy);
            return this;
        }

        /**
         * Package-private, so only code in this package can attach a cache listener.
         */
        Builder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            return this;
        }

        /**
         * 设置 JSONObject 类型的请求 body
         */
        public Builder setBody(JSONObject body) {
            requestBuilder.setBody(body);
            return this;
        }

        /**
         * 网络错误监听器
         */
        public Builder setErrorListener(Response.ErrorListener errorListener) {
            requestBuilder.setErrorListener(errorListener);
            return this;
        }

        /**
         * 设置 JSONArray 类型的请求 body
         */
        public Builder setBodyArray(JSONArray bodyArray) {
            requestBuilder.setBodyArray(bodyArray);
            return this;
        }

        public Builder setTag(String tag) {
            requestBuilder.setTag(tag);
            return this;
        }

        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> cacheListener;

        /**
         * 设置请求成功时的回调
         */
        public Builder setSuccessListener(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        /**
         * 设置请求方式
         */
        public Builder setMethod(int method) {
            requestBuilder.setMethod(method);
            return this;
        }

        /**
         * 设置最大重试次数
         */
        public Builder setMaxRetries(int maxRetries) {
            requestBuilder.setMaxRetries(maxRetries);
            return this;
        }

        /**
         * 构造 SceneJsonRequest 实例
         *
         * @return SceneJsonRequest
         */
        public SceneJsonRequest build() {
            // Passes this builder whole to the constructor, which reads requestBuilder and both
            // listeners from it.
            return new SceneJsonRequest(this);
        }
    }
}
