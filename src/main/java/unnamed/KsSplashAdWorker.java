/*
 * Loads a splash-screen ad through the KsAdSDK load manager and later renders it into the banner
 * container from AdWorkerParams. loadAfterInit stores the loaded ad, records its eCPM and reports
 * onAdLoaded; on failure it moves to loadNext and records a failure stat. doShow only works after
 * a successful load, because it does nothing while splashAd is null. The view's interaction
 * callbacks are translated to the shared IAdListener, and getAdvertisersInformation reads the ad
 * template out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class KsSplashAdWorker extends KsBaseAdLoader {

    private KsSplashScreenAd splashAd;

    public KsSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adLogTag) {
        super(context, adSource, positionConfigItem, adListener, params, adLogTag);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(createKsScene(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText("") + code + StringCodec.decodeText("") + msg);
                // On error the chain advances to the next source, then the code and message are
                // recorded as a load failure.
                loadNext();
                loadFailStat(code + StringCodec.decodeText("") + msg);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + splashScreenAd);
                // A null ad in the success callback is treated like an error: the chain advances
                // and a failure is recorded.
                if (splashScreenAd == null) {
                    loadNext();
                    loadFailStat(StringCodec.decodeText(""));
                    return;
                }
                splashAd = splashScreenAd;

                // The SDK value is divided by 100 before it is stored, so 1500 becomes 15.0. Zero
                // or negative values leave the price unset.
                if (splashAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(splashAd.getECPM() / 100.0);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows only when a loaded ad, params and a container all exist; otherwise it returns
        // without firing any listener callback.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            renderSplashView(activity, params.getBannerContainer());
        }
    }

    private void renderSplashView(final Activity activity, final ViewGroup splashContainer) {
        // The interaction listener maps SDK events onto IAdListener. Both the normal end of
        // display and a skip report onAdClosed, so listeners cannot tell them apart.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // The code and extra are only logged; the listener receives onAdShowFailed with no
                // details.
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + code + StringCodec.decodeText("") + extra);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });

        // A null view adds nothing to the container and reports no failure.
        if (view != null) {
            splashContainer.addView(view);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK's ad object by reflection. If the field is missing
        // or has an unexpected type, the method throws, which its throws Throwable clause passes
        // to the caller.
        Field adTemplateInSplashAd = splashAd.getClass().getDeclaredField(StringCodec.decodeText(""));
        adTemplateInSplashAd.setAccessible(true);
        AdTemplate adTemplateData = (AdTemplate) adTemplateInSplashAd.get(splashAd);
        if (adTemplateData != null) {
            // Returns the first ad info entry, or null when the template is absent or its list is
            // empty.
            if (adTemplateData.adInfoList.size() > 0) {
                return adTemplateData.adInfoList.get(0);
            }

        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares eCPM support, which matches the price set in onSplashScreenAdLoad.
        return true;
    }
}
