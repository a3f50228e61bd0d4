/*
 * Callback for an ad request: loaded data, failure text, click and close.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HudongAdListener {
    void onAdLoaded(HdAdData adInfo);

    void onFail(String error);

    void onAdClick();

    void onClose();
}
