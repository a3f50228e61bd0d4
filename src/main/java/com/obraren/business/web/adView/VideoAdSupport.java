/*
 * Loads and shows video ads on behalf of a web page, keyed by an ad position string read from the
 * request JSON. loadAd creates one PreLoadAdWorker per position, or reuses the cached one, resets
 * that position's loaded flag and starts loading. The worker's listener reports each ad event as a
 * numeric status code to the DSBridge CompletionHandler. When a WebView is given, it also passes
 * that status as JSON text to loadUrl. showAd shows a worker only after onAdLoaded has set its
 * flag, posting the show to the main thread, and destroy tears down every cached worker.
 */
package com.obraren.business.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.utils.LogUtils2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils2;

import wendu.dsbridge.CompletionHandler;

/**
 * 支持视频广告
 */
public class VideoAdSupport {

    /** 预加载的广告请求 */
    HashMap<String, PreLoadAdWorker> preLoadWorkers =new HashMap<>();
    /**
     * Per-position ready flag: each loadAd sets it to false and only onAdLoaded sets it to true;
     * showAd checks it before showing.
     */
    HashMap<String,Boolean> loadedStates = new HashMap<>();

    /**
     * Set by destroy and never cleared within the shown code.
     */
    private boolean destroyed = false;

    public VideoAdSupport(){

    }

    /**
     * 加载广告，显示广告的方法必须在广告加载完成之后进行
     */
    public void loadAd(final JSONObject data, final CompletionHandler handler, final WebView webView) throws JSONException {
        StringCodec.decodeText("");

        // optString never returns null, so a missing field becomes an empty string rather than
        // throwing.
        final String position = data.optString(StringCodec.decodeText(""));
        String extra1 = data.optString(StringCodec.decodeText(""));
        String extra2 = data.optString(StringCodec.decodeText(""));
        // One result object per loadAd call, shared by every listener callback below. The position
        // is put in up front, and each callback adds its status code before sending.
        final JSONObject result = new JSONObject();
        result.put(StringCodec.decodeText(""),position);

        // A cached worker is reused with its original listener, so its events keep going to the
        // handler, WebView and result object captured by the first loadAd call for this position.
        PreLoadAdWorker worker = preLoadWorkers.get(position);

        // Reset before loading so showAd refuses this position until the new load reports
        // onAdLoaded.
        loadedStates.put(position,false);

        if (worker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(position);
            adRequest.setExtraParam1(extra1);
            adRequest.setExtraParam2(extra2);
            // The worker is bound to whichever activity is on top when it is first created.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), adRequest, null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    //广告已加载
                    loadedStates.put(position,true);
                    LogUtils2.log(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        result.put(StringCodec.decodeText(""),1);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The WebView path is optional; with null, only the handler is told. The JSON
                    // text, framed by two decoded strings, goes to loadUrl, and the same string
                    // goes to the Sensors Data tracking helper.
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onAdClicked() {
                    //广告被点击
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        // Status 3, sent as a progress reply.
                        result.put(StringCodec.decodeText(""),3);
                        handler.setProgressData(result.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        // Status 6. complete sends the final reply, unlike the setProgressData
                        // used for the progress events.
                        result.put(StringCodec.decodeText(""),6);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }

                }

                @Override
                public void onAdFailed(String msg) {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText("")+msg);
                    try {
                        // Status 2, also a final reply through complete; the failure message is
                        // only logged.
                        result.put(StringCodec.decodeText(""),2);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        // Status 5, a final reply through complete.
                        result.put(StringCodec.decodeText(""),5);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        // Status 4, sent as a progress reply.
                        result.put(StringCodec.decodeText(""),4);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        // Status 9 for reward finish; stimulate success below uses 8, and both are
                        // progress replies.
                        result.put(StringCodec.decodeText(""),9);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        result.put(StringCodec.decodeText(""),8);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logi(StringCodec.decodeText(""),StringCodec.decodeText(""));
                    try {
                        // Status 7, sent as a progress reply.
                        result.put(StringCodec.decodeText(""),7);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(webView != null) {
                        String function = StringCodec.decodeText("") + result.toString() + StringCodec.decodeText("");
                        webView.loadUrl(function);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, function);
                    }
                }

                // A skipped video sends no status to the handler or the WebView.
                @Override
                public void onSkippedVideo() {

                }
            });

            // Stored only when newly created, so later calls for the same position find and reuse
            // it.
            preLoadWorkers.put(position,worker);
        }

        // Runs on both paths, so a repeat call for a cached position loads that worker again.
        worker.load();
    }

    /**
     * 展示广告
     */
    public void showAd(final JSONObject data){
        // Nothing is shown, and nothing is reported, when the position has no worker or its load
        // has not yet completed.
        String positionId = data.optString(StringCodec.decodeText(""));

        PreLoadAdWorker preLoadAdWorker = preLoadWorkers.get(positionId);
        if (preLoadAdWorker != null && loadedStates.get(positionId)){
            // The show runs later on the main thread, which is why showWorker checks destroyed
            // again.
            ThreadUtils2.runOnMainThread(() -> showWorker(preLoadAdWorker, data),false);
        }
    }

    /**
     * 广告展示的方法
     */
    private void showWorker(PreLoadAdWorker worker, JSONObject data) {
        // A show posted before destroy can run after it; in that case the worker is destroyed
        // instead of shown.
        if (destroyed) {
            worker.destroy();
            return;
        }
        //还有传入透传参数
        worker.setExtraParams(data.optString(StringCodec.decodeText("")), data.optString(StringCodec.decodeText("")));
        worker.show(ActivityUtils.getTopActivity());
    }

    /**
     * destroyed stays true afterwards, so any later showWorker call destroys its worker instead of
     * showing it.
     */
    public void destroy(){
        destroyed = true;
        loadedStates.clear();

        if (preLoadWorkers != null) {
            // Each cached worker is destroyed before the map is emptied.
            for (AdWorker adWorker : preLoadWorkers.values()) {
                if(adWorker!=null){
                    adWorker.destroy();
                }
            }

            preLoadWorkers.clear();
        }
    }
}
