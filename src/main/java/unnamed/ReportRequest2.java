/*
 * Sends one event report as a JSON POST through the BaseNetRequest builder. The host is chosen
 * from the ad service's network mode. The URL comes from getUrl with a decoded path. The body
 * carries the old package, two type strings and the web user agent. Success and failure are only
 * logged, and the caller gets no result.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportRequest2 extends BaseNetRequest {

    private static final String LOG_TAG = InsideGuideService.TAG + StringCodec.decodeText("");

    ReportRequest2(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        // The located service is used without a null check, so it must be registered before
        // getHost runs.
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);

        // Modes 0, 2 and 3 each select their own host, and any other value falls through to the
        // last return. getNetMode is called again for each comparison.
        if (adService.getNetMode() == 0) {
            return StringCodec.decodeText("");
        } else if (adService.getNetMode() == 2) {
            return StringCodec.decodeText("");
        } else if (adService.getNetMode() == 3) {
            return StringCodec.decodeText("");
        }

        return StringCodec.decodeText("");
    }

    @Override
    protected String getFunName() {
        return StringCodec.decodeText("");
    }

    void reportEvent(String type1, String type2, String oldPkg) {
        String postUrl = getUrl(StringCodec.decodeText(""));
        JSONObject object = new JSONObject();
        // A JSONException from any put is printed and skipped, and the request is still sent with
        // whatever fields were added before it.
        try {
            object.put(StringCodec.decodeText(""), oldPkg);
            object.put(StringCodec.decodeText(""), type1);
            object.put(StringCodec.decodeText(""), type2);
            object.put(StringCodec.decodeText(""), Machine.getUserAgentWeb());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setMethod(1) matches Volley's Request.Method.POST. The success listener ignores the
        // response body and only logs.
        requestBuilder().setUrl(postUrl).setRequestData(object)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(LOG_TAG, StringCodec.decodeText(""));
                    }
                })
                .setFailListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(LOG_TAG, error.getMessage());
                    }
                }).setMethod(1).build().request();
    }
}
