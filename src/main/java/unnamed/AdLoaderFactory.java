/*
 * Picks a loader for one ad request from two keys: the source type of the ad source and the ad
 * type of the position config item. The chosen constructor gets all six arguments unchanged. Null
 * inputs are tolerated and fall through to a null result, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType2Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType6Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType7Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType9Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader2;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader3;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader5;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader8;

/**
 * 广告加载器工厂类
 * 按 {@link AdSource 广告源} 类型与代码位 {@link com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean.PositionConfigItem 配置项} 的广告类型
 * 创建百度广告加载器, 不匹配时返回null
 */
public class AdLoaderFactory {

    /**
     * A loader is built only when the source type equals the decoded constant and the ad type is
     * one of 2 to 9; every other combination returns null.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener listener, AdWorkerParams params, String adChooseId) {
        // The empty default keeps the equals call below working when adSource is null.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        // -1 matches no case, so a missing config item always ends in null.
        int adKind = -1;
        if (positionConfigItem != null) {
            adKind = positionConfigItem.getAdType();
        }

        if (sourceType.equals(StringCodec.decode(""))) {
            switch (adKind) {
                case 2:
                	return new BaiduAdType2Loader(context, adSource, positionConfigItem, listener, params, adChooseId);
                case 3:
                    return new BaiduLoader3(context, adSource, positionConfigItem, listener, params, adChooseId);
                // Case numbers and loader class suffixes differ here (4 builds BaiduLoader8, 8
                // builds BaiduLoader2), so go by this table when adding or changing a case.
                case 4:
                    return new BaiduLoader8(context, adSource, positionConfigItem, listener, params, adChooseId);
                case 5:
                    return new BaiduLoader5(context, adSource, positionConfigItem, listener, params, adChooseId);
                case 6:
                    return new BaiduAdType6Loader(context, adSource, positionConfigItem, listener, params, adChooseId);
                case 7:
                    return new BaiduAdType7Loader(context, adSource, positionConfigItem, listener, params, adChooseId);
                case 8:
                    return new BaiduLoader2(context, adSource, positionConfigItem, listener, params, adChooseId);
                case 9:
                    return new BaiduAdType9Loader(context, adSource, positionConfigItem, listener, params, adChooseId);
            }
        }
        // Reached for any other source type, for any ad type not listed (such as 0, 1 or -1), or
        // when either input was null.
        return null;
    }
}
