/*
 * Picks and builds an AdLoader for one ad position from its source and position config.
 * createLoader reads the source type and the ad type. Only the source type "bingomobi" goes on to
 * createBomiAdLoader, which maps the numeric ad type to one loader class. Every other combination
 * yields null, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory2 {

    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                                        IAdListener listener, AdWorkerParams params, String posId) {

        // A null source becomes the empty string because a switch on a null String throws
        // NullPointerException; the empty string falls to default, so a null source returns null.
        String sourceType = source != null ? source.getSourceType() : ""; //广告源类型
        // The value -1 matches no branch in createBomiAdLoader, so a null config also ends in
        // null.
        int adType = positionConfig != null ? positionConfig.getAdType() : -1; //广告类型

        switch (sourceType) {
            case "bingomobi":
                return createBomiAdLoader(context, source, positionConfig, listener, params, posId, adType);
            default:
                break;
        }

        return null;
    }



    private static AdLoader createBomiAdLoader(Context applicationContext, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                                               IAdListener listener, AdWorkerParams params, String posId, int adType) {
        // Only 1, 2, 4, 5, 8, 9 and 12 map to a loader; for example, adType 3 falls through every
        // branch and returns null.
        if (adType == 1) {

            return new FeedAdLoader(applicationContext, source, positionConfig, listener, params, posId);

        } else if (adType == 2) {

            return new SplashAdLoader(applicationContext, source, positionConfig, listener, params, posId);

        } else if (adType == 4) {

            return new MeishuInterstitialAdWorker(applicationContext, source, positionConfig, listener, params, posId);

        } else if (adType == 5) {

            return new RewardAdLoader(applicationContext, source, positionConfig, listener, params, posId);

        } else if (adType == 8) {

            return new VideoAdLoader(applicationContext, source, positionConfig, listener, params, posId);

        }  else if (adType == 9) {
            return new BasicAdWorker(applicationContext, source, positionConfig, listener, params, posId);

        } else if (adType == 12) {
            return new BannerAdLoader(applicationContext, source, positionConfig, listener, params, posId);
        }

        return null;
    }

}
