/*
 * Loads one draw-style video ad through the ad SDK's load manager and shows it inside the banner
 * container from the worker params. loadAfterInit sends the request. On success it keeps the first
 * ad in drawAd, attaches an interaction listener that forwards show and click events to
 * adListener, stores the ad's ECPM and reports onAdLoaded. On an error or an empty list it calls
 * loadNext and records the failure. doShow and getAdvertisersInformation both read drawAd, so they
 * only do useful work after a successful load.
 */
package unnamed;

import static com.obraren.app.StringDecoder.decodeText;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdWorker extends KsBaseAdLoader {

    /**
     * Assigned only in onDrawAdLoad; it stays null until a load returns at least one ad.
     */
    private KsDrawAd drawAd;

    public DrawAdWorker(Context context, AdSource sdkPlacement, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String positionCode) {
        super(context, sdkPlacement, positionConfigItem, adListener, params, positionCode);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad object by reflection, with the field name produced by
        // decodeText; a missing field, or a null drawAd, throws out of this method.
        Field field = drawAd.getClass().getDeclaredField(decodeText(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(drawAd);

        if (adTemplate != null) {
            // Only the first AdInfo is returned; a null template or an empty list gives null.
            if (adTemplate.adInfoList.size() > 0) {
                AdInfo adInfo = adTemplate.adInfoList.get(0);
                return adInfo;
            }
        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {

        KsAdSDK.getLoadManager().loadDrawAd(createKsScene(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, decodeText("") + code + decodeText("") + msg);
                // The error hands control to the next source and records the code and message
                // together as the failure reason.
                loadNext();
                loadFailStat(code + decodeText("") + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(AD_LOG_TAG, decodeText(""));

                // Only the first ad in the list is used, and any others are ignored; a null or
                // empty list, or a null first element, counts as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                            // adListener is checked for null on every event, so events are dropped
                            // rather than throwing when no listener is set.
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            LogUtils.logi(AD_LOG_TAG, decodeText(""));
                        }
                    });
                    // The SDK value is divided by 100, so an ECPM of 250 is stored as 2.5; zero or
                    // a negative value leaves the current price unchanged.
                    if (drawAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(drawAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(decodeText(""));
                }
            }
        });
    }


    @Override
    protected void doShow(Activity activity) {
        // The view is added only if it has no parent yet, which stops the same draw view from
        // being attached twice; getDrawView is called once for the check and again for the add.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                    // Reverses the division made at load time and truncates, so a stored 2.5 is
                    // sent back as 250.
                    drawAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
                params.getBannerContainer().addView(drawAd.getDrawView(activity));
            }
        }
    }
}
