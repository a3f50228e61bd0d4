/*
 * Adapts the xm SDK's CampaignFragment to the XiaomanFragment interface. The constructor creates
 * the campaign fragment for XiaomanModule's user id and the given place id, then builds a
 * SceneCampaignCallback with both ad position ids and the activity and registers it. Back presses,
 * the loading view and extra functions are forwarded to the callback while it exists. destroy
 * releases it and drops it; afterwards backPressed returns false and the setters do nothing.
 */
package com.velsania.scene.xiaoman;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.IPluginViewState;
import com.obraren.content.scene.XiaomanModule;
import com.obraren.content.scene.xiaoman.XiaomanExtra;
import com.obraren.content.scene.xiaoman.XiaomanFragment;

/**
 * 小满场景
 */
public final class SceneXiaomanFragment implements XiaomanFragment {

    private final CampaignFragment campaignFragment;
    private SceneCampaignCallback callback;

    public SceneXiaomanFragment(final Activity activity, final String placeId, final String videoAdPosId, final String dialogAdPosId) {
        this.campaignFragment = CampaignFragment.newInstance(XiaomanModule.getUserId());
        campaignFragment.setPlaceId(placeId);
        campaignFragment.setAdSources("1");
        this.callback = new SceneCampaignCallback(videoAdPosId, dialogAdPosId, campaignFragment);
        callback.setActivity(activity);
        campaignFragment.setCallback(callback);
    }

    @Override
    public boolean backPressed() {
        // After destroy there is no callback, so the host handles the back press.
        if (callback == null) {
            return false;
        }
        // Returning true tells the caller the press was handled here.
        campaignFragment.backButtonClick(callback);
        return true;
    }

    @Override
    public void setLoading(IPluginViewState viewState) {
        if (callback != null) {
            callback.setLoading(viewState);
        }
    }

    @Override
    public void destroy() {
        if (callback != null) {
            callback.release();
            callback = null;
        }
    }

    @Override
    public Fragment getNativeFragment() {
        // Stays available after destroy because the field is final.
        return campaignFragment;
    }

    @Override
    public void setExtraFunction(XiaomanExtra extra) {
        if (callback != null) {
            callback.setExtraFunction(extra);
        }
    }

}
