// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the reward that a page hands to the daily-reward float view and exit dialog.
package com.obraren.sceneadsdk.base.beans;

public class AdModuleExcitationBean {

    private int reward;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
