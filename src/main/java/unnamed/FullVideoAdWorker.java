/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK for one ad position and turns
 * the SDK's callbacks into IAdListener events. loadAfterInit requests the ad. On success it keeps
 * the ad, attaches download and interaction listeners and only then reports onAdLoaded. On error
 * it moves on with loadNext and records the failure. doShow needs the stored ad, and
 * getAdvertisersInformation reads extra data out of it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullVideoAdWorker extends BaseAdWorker2 {

    /**
     * Null until the load callback succeeds; doShow and getAdvertisersInformation both depend on
     * it.
     */
    private TTFullScreenVideoAd fullScreenAd;


    public FullVideoAdWorker(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, ad, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Before a successful load, or without an activity, showing does nothing and reports no
        // error.
        if (fullScreenAd == null || activity == null) {
            return;
        }
        fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * The slot asks for a vertical ad for positionId, with a 500 by 500 express view size and deep
     * links allowed.
     */
    @Override
    protected void loadAfterInit() {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // 请求全屏视频广告，对请求回调的广告作处理
        getTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringCodec.decodeText("") + sceneAdId + StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + code + StringCodec.decodeText("") + message);
                // Moves on to the next source before the failure statistic is recorded with the
                // code and message joined together.
                loadNext();
                loadFailStat(code + StringCodec.decodeText("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringCodec.decodeText("") + sceneAdId + StringCodec.decodeText("") + positionId);
                fullScreenAd = ad;
                // Extra media info from the loaded ad is passed to the base class before any
                // listener is set.
                applyMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullVideoAdWorker.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + sceneAdId + StringCodec.decodeText("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // The floating tip shows the params' video tips text, or an empty string
                        // when params is null; onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        if (adListener != null) {
                            // Closing reports onRewardFinish and then onAdClosed, whether or not
                            // onVideoComplete came first.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

                // Reported last, so a caller that shows the ad from onAdLoaded already has every
                // callback wired up.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringCodec.decodeText(""));
            }

            // This overload of the cached callback does nothing; only the no-argument version
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Reads a private field by name from the ad object, calls a no-argument declared method on
     * that field's value and casts the result to JSONObject. A null ad, a missing field or method,
     * or a result of another type throws to the caller.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringCodec.decodeText(""));
        declaredField.setAccessible(true);
        Object mTTFullVideoObject = declaredField.get(fullScreenAd);
        Method getAdvertisersInformation = mTTFullVideoObject.getClass().getDeclaredMethod(StringCodec.decodeText(""));
        Object ob = getAdvertisersInformation.invoke(mTTFullVideoObject);
        return  (JSONObject) ob;
    }

    /**
     * Marks this worker's ads as video.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }
}
