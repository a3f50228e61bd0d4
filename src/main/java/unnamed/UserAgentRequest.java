/*
 * Posts small JSON reports through BaseNetController: an event id with its name, a status code,
 * and the device's web and HTTP user-agent strings. Every method builds its URL with getUrl, which
 * this class overrides to join the host, getFunName and a path through UrlUtils, then fills a
 * JSONObject and sends it with method 1, Volley's POST. reportEvent and reportStatus handle the
 * response themselves by writing debug logs, while the two upload methods hand success and failure
 * to the caller's listeners. Exceptions raised while filling the object or issuing the request are
 * printed and swallowed; getUrl runs before each try block.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.UrlUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * UserAgent 请求类
 */
public class UserAgentRequest extends BaseNetController {

    public UserAgentRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCodec.decodeText("");
    }

    @Override
    protected String getUrl(String path) {
        return UrlUtils.buildUrl(UrlUtils.getHost(), getFunName(), path);
    }

    public void reportEvent(int eventId, String eventName) {
        String url = getUrl(StringCodec.decodeText(""));

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringCodec.decodeText(""), eventId);

            jsonObject.put(StringCodec.decodeText(""), eventName);

            requestBuilder()
                    .url(url)
                    .json(jsonObject)
                    .success(response -> LogUtils.logd(StringCodec.decodeText(""), StringCodec.decodeText("") + eventId + StringCodec.decodeText("") + eventName + StringCodec.decodeText("")))
                    .fail(error -> LogUtils.logd(StringCodec.decodeText(""), StringCodec.decodeText("") + error.getMessage()))
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传User Agent
     */
    public void uploadUserAgent(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCodec.decodeText(""));
        try {
            JSONObject jsonObject = new JSONObject();

            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            // Each user agent is added only when non-empty, so the body can be an empty object
            // when both are missing. URLEncoder form-encodes the value, so spaces become '+'.
            if (!TextUtils.isEmpty(userAgentWeb)) {
                jsonObject.put(StringCodec.decodeText(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jsonObject.put(StringCodec.decodeText(""), URLEncoder.encode(userAgentHttp));
            }
            requestBuilder()
                    .url(url)
                    .json(jsonObject)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the body exactly as uploadUserAgent does and makes a single attempt; any
     * further retrying is up to the caller through errorListener.
     */
    public void uploadUserAgentRetry(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCodec.decodeText(""));
        try {
            JSONObject jsonObject = new JSONObject();

            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb)) {
                jsonObject.put(StringCodec.decodeText(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jsonObject.put(StringCodec.decodeText(""), URLEncoder.encode(userAgentHttp));
            }
            requestBuilder()
                    .url(url)
                    .json(jsonObject)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one status code; as in reportEvent, the response and errors are only logged.
     */
    public void reportStatus(int status) {
        String url = getUrl(StringCodec.decodeText(""));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCodec.decodeText(""), status);

            requestBuilder()
                    .url(url)
                    .json(jsonObject)
                    .success(response -> LogUtils.logd(StringCodec.decodeText(""), StringCodec.decodeText("")))
                    .fail(error -> LogUtils.logd(StringCodec.decodeText(""), StringCodec.decodeText("") + error.getMessage()))
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
