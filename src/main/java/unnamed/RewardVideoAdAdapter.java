/*
 * Adapts a KsAdSDK rewarded video ad to the KsBaseAdLoader flow. loadAfterInit requests an ad and,
 * on success, keeps the first one and stores its eCPM. On any load failure it calls loadNext and
 * records the failure. doShow later plays the kept ad on an activity and forwards each playback
 * event to adListener. Until a load succeeds, doShow does nothing and getAdvertisersInformation
 * throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class RewardVideoAdAdapter extends KsBaseAdLoader {

    /**
     * Set only by a successful load callback, and null until then.
     */
    private KsRewardVideoAd rewardVideoAd;

    public RewardVideoAdAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String channel) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, channel);
    }


    @Override
    protected boolean isVideo() {
        return true;
    }

    /**
     * Declares that this source can supply an eCPM, which the load callback fills in from the SDK
     * value.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // When no ad is loaded, the SDK reports it unusable, or there is no activity, nothing is
        // shown and no failure callback is sent.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            if (activity == null) {
                // 依赖activity无法播放
                return;
            }
            // Playback is requested in portrait only.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    // Closing the page reports reward finish and then close, whether or not
                    // onRewardVerify has fired.
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + i + StringCodec.decodeText("") + i1);
                    // Records the show failure with both SDK error codes joined by the decoded
                    // separator text.
                    showFailStat(i+ StringCodec.decodeText("") + i1);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    // ignore

                }
            });
            // Reverses the division done at load: an SDK eCPM of 1200 is stored as 12.0 and sent
            // back here as 1200. A null or non-positive price means no bid is set.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0){
                rewardVideoAd.setBidEcpm((int) (curADSourceEcpmPrice*100));
            }
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
        }
    }

    @Override
    protected void loadAfterInit() {
            // Both success and failure arrive through this callback; loadNext hands over to the
            // next source whenever this one cannot supply an ad.
            KsAdSDK.getLoadManager().loadRewardVideoAd(createKsScene(),
                    new KsLoadManager.RewardVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText("") + i + StringCodec.decodeText("") + s);
                            // Moves on to the next source first, then records the load failure
                            // with the error code and message.
                            loadNext();
                            loadFailStat(i+StringCodec.decodeText("")+s);
                        }

                        @Override
                        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                            LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText(""));
                            // Only the first ad in the list is used. A null list, an empty list or
                            // a null first entry is treated as a load failure.
                            if (list != null && list.size() > 0 && list.get(0) != null) {
                                rewardVideoAd = list.get(0);
                                // A zero eCPM leaves whatever price the base class already held.
                                if (rewardVideoAd.getECPM() > 0) {
                                    setCurADSourceEcpmPrice(rewardVideoAd.getECPM() / 100.0);
                                }

                                // The listener hears about a loaded ad only after the ad and its
                                // price have been stored, so a show triggered from onAdLoaded
                                // finds them ready.
                                if (adListener !=null)
                                    adListener.onAdLoaded();
                            } else {
                                loadNext();
                                loadFailStat(StringCodec.decodeText(""));
                            }
                        }

                        @Override
                        public void onRequestResult(int i) {

                        }
                    });
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws NullPointerException if called before a load has set rewardVideoAd.
        Class<?> rewardVideoAdClass = rewardVideoAd.getClass();

        // Looks up the field on the ad's runtime class only, not its superclasses, and
        // setAccessible lifts the access check. A missing field raises NoSuchFieldException, and a
        // value of another type raises ClassCastException; both reach the caller through the
        // throws clause.
        Field adInfoField = rewardVideoAdClass.getDeclaredField(StringCodec.decodeText(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(rewardVideoAd);

        return adInfo;
    }
}
