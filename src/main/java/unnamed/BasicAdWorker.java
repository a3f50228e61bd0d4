/*
 * A BannerAdLoader with no added behaviour; the constructor passes context, ad source, position
 * config, listener, params and scene ad id through unchanged.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class BasicAdWorker extends BannerAdLoader {

    public BasicAdWorker(Context context, AdSource adPositionInfo,PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adPositionInfo, positionConfigItem, adListener, params, sceneAdId);
    }
}
