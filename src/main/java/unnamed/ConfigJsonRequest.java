/*
 * Fetches a JSON configuration for a numeric id through the base request builder, passes the reply
 * to the caller's listener and then stores its text in JsonCache. The instance is its own Volley
 * listener, so every response goes through onResponse before the cache write.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 请求JSON配置并缓存结果的Request
 */
public class ConfigJsonRequest extends BaseNetRequest implements Response.Listener<JSONObject> {

    private final String className = getClass().getSimpleName();

    /**
     * Caller's listener, replaced on each requestById call, so responses to earlier pending
     * requests also reach the latest listener.
     */
    private Response.Listener<JSONObject> responseListener;

    public ConfigJsonRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCodec.decodeText("");
    }

    /**
     * 按id请求JSON配置
     */
    public void requestById(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        responseListener = listener;
        String url = getUrl(StringCodec.decodeText("")) + StringCodec.decodeText("") + id;
        JSONObject jsonObject = new JSONObject();
        try {
            // No retries: a failed request goes straight to errorListener, and exceptions thrown
            // while building are only logged.
            requestBuilder().setUrl(url).setBody(jsonObject).setListener(this).setErrorListener(errorListener)
                    .setRetryCount(0).build().request();
        } catch (Exception e) {
            LogUtils.loge(StringCodec.decodeText(""), e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject data) {
        if(null != responseListener) responseListener.onResponse(data);
        String json = "";
        if (data != null) {
            json = data.toString();
        }
        // A null reply or an empty string skips the cache write, so the previously cached JSON is
        // kept.
        if (!TextUtils.isEmpty(json)) {
            JsonCache.getInstance(mContext).save(json);
        }
    }
}
