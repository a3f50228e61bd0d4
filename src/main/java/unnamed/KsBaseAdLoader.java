/*
 * Shared base for ad loaders built on the com.kwad SDK. It fills the inherited statistics bean
 * from the AdInfo that the subclass returns from getAdvertisersInformation. It also builds the
 * KsScene request object from the inherited positionId, with the reward callback user id and extra
 * data attached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 快手基类
 */
public abstract class KsBaseAdLoader extends AdLoader {

    public KsBaseAdLoader(Context context, AdSource adPlat, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adParams, String prdId) {
        super(context, adPlat, adPositionItem, adListener, adParams, prdId);
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // A subclass result that is not an AdInfo throws ClassCastException here. That is
            // caught below like any other throwable: it is logged and no statistics are set.
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringCodec.decodeText(""));
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // When the ad names an app, the app, developer and package names are recorded.
            // Otherwise only the product name fills the app-name field. The description is set in
            // both cases.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * 创建ks场景
     */
    KsScene createKsScene() {
        // Long.parseLong throws NumberFormatException if positionId is not a decimal long, and
        // this method does not catch it.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> keyValue = new HashMap<>();
        // Two decoded keys map to values built by the inherited reward-callback helpers. The SDK
        // receives them through rewardCallbackExtraData.
        keyValue.put(StringCodec.decodeText(""), makeRewardCallbackUserid());
        keyValue.put(StringCodec.decodeText(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(keyValue);
        KsScene ksScene = builder.build();
        return ksScene;
    }
}
