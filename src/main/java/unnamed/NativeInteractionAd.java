/*
 * A feed ad worker whose show step renders the ad as a native interaction instead of the parent's
 * default display. Construction is delegated unchanged to FeedAdWorker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class NativeInteractionAd extends FeedAdWorker{


    public NativeInteractionAd(Context context, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkParams, String sourceTye) {
        super(context, sdkSupplier, positionConfigItem, listener, adWorkParams, sourceTye);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }
}
