/*
 * For a loader whose position type is 5, passes its position id, type, source type and ecpm to the
 * AdRevenueManager singleton. The value that singleton returns is logged and then handed, as a
 * string, to the listener given to load. A null loader or any other position type returns without
 * calling the listener.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class AdEcpmReporter implements AdSource2 {

    private static final String TAG = StringCodec.decodeText("");

    @Override
    public void load(AdLoader loader, LoadListener listener) {
        if (loader == null) {
            return;
        }
        if (loader.getPositionType() == 5) {
            String positionId = loader.getPositionId();
            int positionType = loader.getPositionType();
            String sourceType = loader.getSource().getSourceType();
            double ecpm = loader.getEcpm();
            // The lambda captures the listener passed to load, so that listener gets the result,
            // not one given to setLoadListener.
            AdRevenueManager.getInstance().fetchEcpm(positionType, sourceType, positionId, ecpm, bigDecimal -> {
                LogUtils.logd(TAG, StringCodec.decodeText("") + positionId);
                LogUtils.logd(TAG, StringCodec.decodeText("") + bigDecimal.toString());
                listener.onLoadFailed(bigDecimal.toString());
            });
        }
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to whatever ranks AdSource2 implementations.
        return 6;
    }

    @Override
    public void setLoadListener(LoadListener l) {

    }
}
