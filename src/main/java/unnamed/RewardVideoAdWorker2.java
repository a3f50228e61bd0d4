/*
 * Loads a rewarded video ad through the TTAdNative SDK and passes its lifecycle on to an
 * IAdListener. loadAfterInit requests the ad. On success it stores the ad, registers a download
 * listener and an interaction listener, then reports onAdLoaded; on error it logs, moves on with
 * loadNext and records a failure stat. doShow later attaches the stored listener again and plays
 * the ad, so it does nothing until a load has succeeded. The interaction listener forwards show,
 * click, close, completion, error, reward and skip events and shows or hides the
 * VideoAdFloatController tip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 激励视频广告统一处理类
 *
 */
public class RewardVideoAdWorker2 extends BaseAdWorker2 {


    /**
     * Set only in onRewardVideoAdLoad; while it is null, doShow does nothing and
     * getAdvertisersInformation fails with a NullPointerException.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built on each successful load together with rewardVideoAd and kept so doShow can set it on
     * the ad again just before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener;

    public RewardVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // A show call made before a successful load, or without an activity, returns quietly and
        // reports nothing to adListener.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected void loadAfterInit() {
        // The SDK calls back asynchronously with either onError or onRewardVideoAdLoad.
        getAdNative().loadRewardVideoAd(getAdSlotId(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId + StringCodec.decode("") + code + StringCodec.decode("") + message);
                // Hands over to the next source first, then records the failure reason as the code
                // joined with the message.
                loadNext();
                loadFailStat(code + StringCodec.decode("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId);
                // The parameter has the same name as the field, so the worker's field is assigned
                // through the qualified outer reference.
                RewardVideoAdWorker2.this.rewardVideoAd = rewardVideoAd;

                handleMediaExtraInfo(RewardVideoAdWorker2.this.rewardVideoAd.getMediaExtraInfo());

                RewardVideoAdWorker2.this.rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdWorker2.this));

                rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Uses the tip text from params, or an empty tip when params is null;
                        // onAdClose, onVideoComplete and onVideoError each hide it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode(""));

                        if (adListener != null) {
                            // Every close reports reward finish before closed, whether or not
                            // onRewardVerify confirmed a reward.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode(""));

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // The failure stat is recorded before adListener hears onAdShowFailed.
                        showFailStat(StringCodec.decode(""));

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                        // Only a verified reward fires onStimulateSuccess; the amount, name and
                        // error values are not used.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override

                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                // Attached right after loading, so events are forwarded even before doShow sets
                // the same listener again.
                RewardVideoAdWorker2.this.rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);

                if (RewardVideoAdWorker2.this.adListener != null) {
                    // Loaded is announced only after both listeners are attached, so a show
                    // started from onAdLoaded already forwards events.
                    RewardVideoAdWorker2.this.adListener.onAdLoaded();
                }
            }


            // Cache notifications are ignored; readiness is signalled only by onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }


    @Override
    protected boolean isVideo() {
        // Tells the base class this worker serves video ads.
        return true;
    }


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the ad's internal data object by reflection and asks it for its JSON form
        Field f = rewardVideoAd.getClass().getDeclaredField(StringCodec.decode(""));
        // Allows the read whatever the field's access modifier; a missing field or method, or a
        // null ad, surfaces as the declared Throwable.
        f.setAccessible(true);
        Object o = f.get(rewardVideoAd);
        Method informationMethod = o.getClass().getDeclaredMethod(StringCodec.decode(""));
        // The cast expects the invoked method to return a JSONObject; any other result raises
        // ClassCastException.
        return (JSONObject) informationMethod.invoke(o);
    }
}
