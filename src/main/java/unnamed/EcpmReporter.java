/*
 * For a loader whose position type is 4 or 6, asks AdRevenueManager for a result built from its
 * type, source type, position id and eCPM, logs it, and passes its string form to the listener
 * given to load. A null loader and any other type do nothing.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class EcpmReporter implements AdSource2 {

    private static final String TAG = StringCodec.decodeText("");

    @Override
    public void load(AdLoader loader, LoadListener l) {
        if (loader == null) {
            return;
        }
        int type = loader.getPositionType();
        if (type == 6
                || type == 4) {
            AdRevenueManager.getInstance().fetchEcpm(loader.getPositionType(), loader.getSource().getSourceType(),
                    loader.getPositionId(), loader.getEcpm(), revenue -> {
                        LogUtils.logd(TAG, StringCodec.decodeText("") + loader.getPositionId());
                        LogUtils.logd(TAG, StringCodec.decodeText("") + revenue.toString());
                        l.onLoadFailed(revenue.toString());
                    });
        }
    }

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public void setLoadListener(LoadListener l) {

    }
}
