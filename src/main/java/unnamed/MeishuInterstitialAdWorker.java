/*
 * Loads an interstitial ad through the meishu SDK's InterstitialAdLoader and shows it on the main
 * thread half a second after doShow. loadAfterInit requires an Activity context. onAdReady stores
 * the ad, wires up click reporting, records the loader's eCPM and reports onAdLoaded.
 * onAdPlatformError stashes a code and message that the later onAdError callback uses for its
 * failure stat, so the order of those callbacks matters. destroy releases the loader after the
 * base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class MeishuInterstitialAdWorker extends ActivityAdLoader {

    private InterstitialAd interstitialAd;
    private InterstitialAdLoader interstitialLoader;

    public MeishuInterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adLogTag) {
        super(context, adSource, positionConfigItem, adListener, params, adLogTag);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialLoader != null) {
            interstitialLoader.destroy();
        }
    }

    @Override
    public void loadAfterInit() {
        // Returns with no load request when checkActivityContext fails.
        if (!checkActivityContext()) {
            return;
        }

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }

            // The ad is kept and success is reported at ready time, not in onAdLoaded, which does
            // nothing.
            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                MeishuInterstitialAdWorker.this.interstitialAd = interstitialAd;

                interstitialAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM string counts as 0.0; otherwise it is parsed, so "250" gives 250.0
                // and is stored as 2.5 after dividing by 100. Non-positive values leave the price
                // unset.
                Double ecpm = TextUtils.isEmpty(interstitialLoader.eCPM()) ? 0.0 : Double.parseDouble(interstitialLoader.eCPM());
                if (ecpm > 0) {
                    setCurADSourceEcpmPrice(ecpm / 100);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {
                loadNext();
                // Uses errorCode and errorMessage captured by onAdPlatformError; if that callback
                // did not run first, the fields still hold their earlier values.
                loadFailStat(errorCode, String.format("美数插屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                // Render failures are reported as show failures rather than load failures, so the
                // chain does not advance.
                notifyShowFailed(code, msg);
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // Only records the error details; the failure itself is reported from onAdError.
            @Override
            public void onAdPlatformError(AdPlatformError e) {
                //错误码
                errorCode = e.getCode();
                //错误信息
                errorMessage = e.getMessage();
            }
        };

        // Kept in a field because onAdReady reads its eCPM and destroy releases it.
        interstitialLoader = new InterstitialAdLoader(activity, positionId, interstitialAdListener);
        interstitialLoader.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        // 延迟0.5s后展示
        ThreadUtils2.runOnMainThreadDelayed(() -> showAd(activity), 500L);
    }

    private void showAd(Activity activity) {
        // If the ad never became ready, the delayed show reports a failure with code -1.
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        } else {
            notifyShowFailed(-1, "插屏展示失败");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reports this worker as an interaction-type source.
        return AdSourceType.INTERACTION;
    }
}
