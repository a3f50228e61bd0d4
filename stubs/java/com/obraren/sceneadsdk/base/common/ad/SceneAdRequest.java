// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// names the ad position to load, with two pass-through values.
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    private final String position;
    private String extraParam1;
    private String extraParam2;

    public SceneAdRequest(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setExtraParam1(String extraParam1) {
        this.extraParam1 = extraParam1;
    }

    public String getExtraParam1() {
        return extraParam1;
    }

    public void setExtraParam2(String extraParam2) {
        this.extraParam2 = extraParam2;
    }

    public String getExtraParam2() {
        return extraParam2;
    }
}
