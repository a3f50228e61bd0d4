/*
 * An ad loader that never loads or shows an ad; once initialised, it records a load failure and
 * hands control to the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class FallbackAdLoader extends AdLoader {
    public FallbackAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adSourceUnitItem, IAdListener adListener, AdWorkerParams adParams, String adContainer) {
        super(context, adSource, adSourceUnitItem, adListener, adParams, adContainer);
    }

    @Override
    protected void loadAfterInit() {
        // The failure is recorded before loadNext, so it is counted ahead of the next loader's
        // attempt.
        loadFailStat(StringCodec.decodeText(""));
        loadNext();
    }

    /**
     * Left empty because this loader never obtains an ad to display.
     */
    @Override
    protected void doShow(Activity activity) {

    }
}
