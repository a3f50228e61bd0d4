/*
 * Sends JSON reports as HTTP POST requests through the BaseNetController request builder, with
 * keys and path parts taken from StringCodec.decodeText. postRecord builds an object from a
 * command code and four device identifiers and posts it, while postJson posts an object the caller
 * has built. Results reach the caller only through the supplied listeners; if filling the object
 * fails, the error is logged and no request is sent.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseNetController {
    /**
     * Log tag for the JSONException reported by postRecord.
     */
    private final String tag = StringCodec.decodeText("");

    /**
     * Protected, so only subclasses or classes in this package can create an instance.
     */
    protected ReportRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getFunName() {
        return StringCodec.decodeText("");
    }

    /**
     * 上报record
     */
    protected void postRecord(int cmd, String mac, String androidId, String phone, String idfa, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCodec.decodeText(""), StringCodec.decodeText(""));

        // A JSONException from any put skips the request entirely, so neither listener is ever
        // called for that report.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCodec.decodeText(""), cmd);
            jsonObject.put(StringCodec.decodeText(""), mac);
            jsonObject.put(StringCodec.decodeText(""), androidId);
            jsonObject.put(StringCodec.decodeText(""), phone);
            jsonObject.put(StringCodec.decodeText(""), idfa);

            requestBuilder()
                    .url(url)
                    .json(jsonObject)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (JSONException e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }

    /**
     * 上报Json
     */
    protected void postJson(@NonNull JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCodec.decodeText(""), StringCodec.decodeText(""));
        // No try block here, so any exception from building or sending propagates to the caller.
        requestBuilder()
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }

}
