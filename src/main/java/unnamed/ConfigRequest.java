/*
 * Sends one request through the base network controller and turns the JSON reply into an
 * AdRequest. requestConfig stores the caller's listener, builds the request with an empty JSON
 * body and no retries, and on success runs the reply through parseConfig before calling that
 * listener. parseConfig can also be called on its own. It fills the scalar settings with fixed
 * defaults and then, when a list is present, builds one ConfigItem per array entry.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取远程配置信息请求
 */
final class ConfigRequest extends BaseNetController {

    /**
     * Log tag made of the service tag plus a decoded suffix.
     */
    private static final String logTag = InsideGuideService.TAG + StringCodec.decodeText("");

    /**
     * The success callback reads this field when the reply arrives, so a later requestConfig call
     * makes an earlier pending reply go to the newer listener.
     */
    private Response.Listener<AdRequest> listener;

    ConfigRequest(Context context) {
        super(context);
    }

    void requestConfig(Response.Listener<AdRequest> listener) {
        final String path = getUrl(StringCodec.decodeText(""));
        JSONObject params = new JSONObject();
        this.listener = listener;

        LogUtils.logd(logTag, path);

        requestBuilder()
                .setTag(path)
                .setBody(params)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null reply is dropped and the listener is not called.
                        if (response == null) {
                            return;
                        }

                        AdRequest config = parseConfig(response);
                        if (ConfigRequest.this.listener != null) ConfigRequest.this.listener.onResponse(config);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, so the listener never hears of them.
                        LogUtils.loge(logTag, error.getMessage());
                    }
                })
                .setMaxRetries(0)
                .create()
                .request();
    }

    @NonNull
    AdRequest parseConfig(@NonNull JSONObject src) {
        LogUtils.logd(logTag, src.toString());

        AdRequest config = new AdRequest();
        // Missing keys fall back to these defaults: disabled, interval 30, period 3600, limit 5,
        // and all five flags false.
        config.enabled = src.optBoolean(StringCodec.decodeText(""), false);
        config.interval = src.optInt(StringCodec.decodeText(""), 30);
        config.period = src.optInt(StringCodec.decodeText(""), 3600);
        config.limit = src.optInt(StringCodec.decodeText(""), 5);
        config.firstFlag = src.optBoolean(StringCodec.decodeText(""), false);
        config.secondFlag = src.optBoolean(StringCodec.decodeText(""), false);
        config.thirdFlag = src.optBoolean(StringCodec.decodeText(""), false);
        config.fourthFlag = src.optBoolean(StringCodec.decodeText(""), false);
        config.fifthFlag = src.optBoolean(StringCodec.decodeText(""), false);

        // An absent key and an explicit JSON null both stop here, leaving items unassigned.
        if (src.isNull(StringCodec.decodeText(""))) {
            return config;
        }

        final JSONArray list = src.optJSONArray(StringCodec.decodeText(""));
        // A value that is not an array, or an empty array, also leaves items unassigned.
        if (list == null || list.length() == 0) {
            return config;
        }

        ArrayList<ConfigItem> alist = new ArrayList<>(list.length());

        for (int i = 0; i < list.length(); i++) {
            final ConfigItem info = new ConfigItem();
            JSONObject item = list.optJSONObject(i);
            info.setTitle(item.optString(StringCodec.decodeText("")));
            info.setContent(item.optString(StringCodec.decodeText("")));
            info.setIconUrl(item.optString(StringCodec.decodeText("")));
            info.setTargetUrl(item.optString(StringCodec.decodeText("")));

            // The four fields above become empty strings when their keys are absent, but these
            // three stay null.
            info.setPackageName(item.optString(StringCodec.decodeText(""), null));
            info.setDeepLink(item.optString(StringCodec.decodeText(""), null));
            info.setExtra(item.optString(StringCodec.decodeText(""), null));
            alist.add(info);
        }

        config.items = alist;

        return config;
    }

}
