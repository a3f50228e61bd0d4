/*
 * Receives campaign page events from the xm SDK and turns ad requests into displays through two
 * AdHandlers, one for video and one for dialog ads. Completion and page titles go to the host's
 * XiaomanExtra, and load progress goes to the loading view; most other events are only logged. The
 * activity, extra and view state arrive through setters and may be null, so each use is
 * null-checked. release destroys both handlers and clears every reference, after which showAd does
 * nothing.
 */
package com.velsania.scene.xiaoman;

import android.app.Activity;

import com.bx.xmsdk.CampaignCallback;
import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.ContentLog;
import com.obraren.content.IPluginViewState;
import com.obraren.content.IPluginWithViewState;
import com.obraren.content.scene.xiaoman.XiaomanExtra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CallBack 实现（CampaignCallback 的具体实现类）：继承至CampaignCallback
 */
public final class SceneCampaignCallback
        extends CampaignCallback
        implements CampaignFragment.CallBack, IPluginWithViewState {

    /**
     * The only adType value that selects the video handler.
     */
    private static final String adTypeVideo = "1";

    private Activity activity;
    private AdHandler videoAdHandler;
    private AdHandler dialogAdHandler;

    private XiaomanExtra extra;
    private IPluginViewState viewState;

    public SceneCampaignCallback(String videoAdPosId, String dialogAdPosId, CampaignFragment campaignFragment) {

        // Both handlers share the same campaignFragment, each with its own ad position id.
        this.videoAdHandler = new AdHandler(videoAdPosId, campaignFragment);
        this.dialogAdHandler = new AdHandler(dialogAdPosId, campaignFragment, false);
    }

    @Override
    public void onSuccess(String goldCoin) {
        ContentLog.developD("scene_xiaoman", "CampaignFragment.CallBack#onSuccess---" + goldCoin);

        // 通知宿主活动完成
        if (extra != null) {
            // The goldCoin value is only logged; the host just learns the campaign finished.
            extra.onFinishActivity();
        }
    }

    @Override
    public void onFailure(String type, String message) {
        ContentLog.developD("scene_xiaoman", "CampaignFragment.CallBack#onFailure---" + type + message);
    }

    @Override
    public void showAd(String adDataEncryptStr) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#showAd");

        // Examples: {"adType":"2"} picks the dialog handler, {} yields an empty adType and also
        // picks the dialog handler, and text that is not JSON keeps true and picks video.
        boolean videoType = true;
        try {
            // adType=1 显示激励广告，其他显示插屏广告；解析失败按激励广告处理
            JSONObject jsonObject = new JSONObject(adDataEncryptStr);
            String adType = jsonObject.optString("adType");
            videoType = adTypeVideo.equals(adType);
        } catch (JSONException e) {
            ContentLog.developD("scene_xiaoman", e.getMessage());
        }

        if (videoType) {
            // 激励广告
            if (videoAdHandler != null) {
                // The handler gets the raw string, not the parsed object.
                videoAdHandler.setAdData(adDataEncryptStr);
                // Uses whatever setActivity last stored, which may be null.
                videoAdHandler.show(activity);
            }
        } else {
            // 插屏广告
            if (dialogAdHandler != null) {
                dialogAdHandler.setAdData(adDataEncryptStr);
                dialogAdHandler.show(activity);
            }
        }
    }

    @Override
    public void showBanner(String adDataEncryptStr) {
        ContentLog.developE("scene_xiaoman", "CampaignCallback#showBanner");
        // Banners are never shown; the call is only logged as an error.
        ContentLog.e("scene_xiaoman", "CampaignCallback#showBanner暂不支持请切换其他场景");
    }

    @Override
    public void hideBanner(String adDataEncryptStr) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#hideBanner");
        // 目前暂不支持
    }

    @Override
    public void campaignFinish() {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#campaignFinish");
    }

    @Override
    public void onReceivedTitle(String url) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#onReceivedTitle:" + url);
        if (extra != null) {
            extra.onReceivedTitle(url);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#onProgressChanged:" + progress);

        // Progress below 100 is only logged; each report at or above 100 calls changeLoading(4)
        // again.
        if (progress >= 100 && viewState != null) {
            viewState.changeLoading(4);
        }
    }

    @Override
    public void clickShare(String url) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#clickShare");
    }

    @Override
    public void updataActivityData(String txcSource, String activityName) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#updataActivityData");
    }

    @Override
    public void getActivityData(String txcSource, String activityName) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#getActivityData");
    }

    @Override
    public void mediaWithdraw(String txcSource) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#mediaWithdraw");
    }

    @Override
    public void openPage(String txcSource, String pageType) {
        ContentLog.developD("scene_xiaoman", "CampaignCallback#openPage");
    }

    public void setExtraFunction(XiaomanExtra extra) {
        this.extra = extra;
    }

    @Override
    public void setLoading(IPluginViewState viewState) {
        this.viewState = viewState;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Handlers are destroyed and nulled, so a second release skips them.
     */
    public void release() {
        if (videoAdHandler != null) {
            videoAdHandler.destroy();
            videoAdHandler = null;
        }
        if (dialogAdHandler != null) {
            dialogAdHandler.destroy();
            dialogAdHandler = null;
        }
        activity = null;
        viewState = null;
        extra = null;
    }

}
