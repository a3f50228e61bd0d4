/*
 * Builds the ad loader for one ad slot. createLoader reads the source type from the AdSource and
 * the numeric ad type from the position config item. Only when the source type equals one decoded
 * key does it pass everything on to createCsjLoader, which picks a loader class by that number.
 * Every other source type, and every number without a case, yields null, so callers must handle a
 * null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告工厂类
 *
 */
public class AdLoaderFactory3 {

    /** 创建广告 */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String bidToken){

        // A null source gives an empty type, so the equals call below cannot throw a
        // NullPointerException.
        String type = adSource != null ? adSource.getSourceType() : "";
        // -1 stands for a missing config item; it matches no case in createCsjLoader, so it ends
        // in null.
        int adPriority = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        if (type.equals(StringCodec.decodeText(""))) {
            return createCsjLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken,adPriority);
        }
        return null;
    }

    /**
     * Maps the ad type number to a loader, and every loader is built from the same six arguments.
     * For example, 4 gives KsFeedAdWorker, while 8 has no case and falls through to null.
     */
    private static AdLoader createCsjLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                            IAdListener adListener, AdWorkerParams adWorkerParams, String bidToken,int adType) {
        switch (adType) {
            case 2:
                return new AdLoaderTwo(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 3:
                return new AdLoaderThree(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 6:
                return new KuaiShouContentPageAd(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 7:
                return new KsSplashAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 1:
                return new RewardVideoAdAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 5:
                return new DrawAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 4:
                return new KsFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
            case 9:
                 return new AdLoaderNine(context, adSource, positionConfigItem, adListener, adWorkerParams, bidToken);
        }
        return null;
    }
}
