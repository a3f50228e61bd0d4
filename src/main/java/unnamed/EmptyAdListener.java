/*
 * A HudongAdListener whose load, failure, click and close callbacks do nothing, for use where
 * these events are to be ignored.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public class EmptyAdListener implements HudongAdListener {
    @Override
    public void onAdLoaded(HdAdData adData) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onClose() {

    }
}
