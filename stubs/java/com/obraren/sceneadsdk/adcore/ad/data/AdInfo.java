// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: what a
// loaded ad is (its kind and its eCPM). The stand-in's placeholder ad comes from no ad network:
// it has no kind and an eCPM of 0.
package com.obraren.sceneadsdk.adcore.ad.data;

import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class AdInfo {
    private final AdSourceType adSourceType;
    private final double ecpm;

    public AdInfo(AdSourceType adSourceType, double ecpm) {
        this.adSourceType = adSourceType;
        this.ecpm = ecpm;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public double getEcpm() {
        return ecpm;
    }
}
