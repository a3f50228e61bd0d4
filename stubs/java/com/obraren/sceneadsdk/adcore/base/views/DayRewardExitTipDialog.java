// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the dialog that reminds of the day's reward when the user leaves the page: leave (finishes the
// activity) or stay.
package com.obraren.sceneadsdk.adcore.base.views;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

public class DayRewardExitTipDialog {

    private final Activity activity;

    public DayRewardExitTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(AdModuleExcitationBean reward) {
        if (activity == null || activity.isFinishing() || reward == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Today's reward: +" + reward.getReward())
                .setPositiveButton("Stay", (d, which) -> d.dismiss())
                .setNegativeButton("Leave", (d, which) -> activity.finish())
                .show();
    }
}
