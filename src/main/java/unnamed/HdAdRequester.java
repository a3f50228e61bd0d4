/*
 * Turns an ad request into a parsed HdAdBean, reports the outcome to a HudongAdListener, and sends
 * GET pings whose results are only logged. A single instance from getInstance holds the
 * application context and an HdAdNetController that sends the ad request. Volley then calls the
 * success or the error listener. Every outcome ends in notifyFail or onAdLoaded, and both hand the
 * listener call to ThreadUtils2.runOnMainThread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.NetRequestQueue;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/** Fetches HD ads via Volley and parses the response into {@link HdAdBean}. */
public class HdAdRequester {

    private static final String TAG = StringCodec.decodeText("");

    private final HdAdNetController requester;
    private Context appContext;
    private static volatile HdAdRequester instance;

    private HdAdRequester(Context context) {
        appContext = context.getApplicationContext();
        requester = new HdAdNetController(appContext);
    }

    public static HdAdRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdRequester.class) {
                if (instance == null) {
                    instance = new HdAdRequester(context);
                }
            }
        }
        return instance;
    }

    /**
     * The reason is logged even when there is no listener; the listener itself is only called
     * through ThreadUtils2.runOnMainThread.
     */
    private void notifyFail(HudongAdListener listener, String reason) {
        LogUtils.logi(null, reason);
        if (listener == null) return;
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(reason);
            }
        });
    }

    /** Sends the ad request and notifies the listener with the parsed ad. */
    public void requestHdAd(String adParams, HudongAdListener listener) {
        requester.requestAd(adParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The ad payload is read as a string field of the response and parsed with
                        // fastjson; optString gives an empty string when the field is missing.
                        String adData = response.optString(StringCodec.decodeText(""));
                        final HdAdBean adBean = JSON.parseObject(adData, HdAdBean.class);
                        if (adBean == null) {
                            notifyFail(listener, StringCodec.decodeText(""));
                            return;
                        }
                        // An ad without a jump protocol counts as a failure, so onAdLoaded only
                        // ever receives a bean with a non-empty jump protocol.
                        if (TextUtils.isEmpty(adBean.getJumpProtocol())) {
                            notifyFail(listener, StringCodec.decodeText(""));
                            return;
                        }
                        // With no listener, a valid ad is parsed and then dropped, and nothing is
                        // logged.
                        if (listener != null) {
                            ThreadUtils2.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The HdAdData is built inside the same posted runnable that
                                    // calls onAdLoaded.
                                    HdAdData adData = new HdAdData(adBean, listener);
                                    listener.onAdLoaded(adData);
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error message becomes the reason and may be null.
                        notifyFail(listener, error.getMessage());
                    }
                });
    }

    /** Fires a GET request to the given ping URL. */
    public void pingUrl(String url) {
        // Null or empty URLs are ignored, with no request and no log line.
        if (TextUtils.isEmpty(url)) return;
        // The request carries an empty JSON object as its body; the response is only logged and
        // never parsed further.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi(StringCodec.decodeText(""),
                                StringCodec.decodeText(""));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logi(StringCodec.decodeText(""),
                                StringCodec.decodeText("") + error.getMessage());
                    }
                });
        NetRequestQueue.getInstance(appContext).addRequest(request);
    }
}
