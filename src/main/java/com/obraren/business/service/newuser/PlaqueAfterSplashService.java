/*
 * Preloads one interstitial ad against the top activity and shows it later, calling
 * PlaqueAfterSplashFinish when the ad is closed, fails to show, or cannot be shown. preload must
 * run before show, because it stores the finish callback and the ad worker. If the worker was
 * never created, loading failed, or no activity is on top, show calls onFinish at once. The ad
 * position id depends on whether the new-user process is finished.
 */
package com.obraren.business.service.newuser;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringCodec;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import unnamed.AdLoadCallback;
import unnamed.AdPreloadManager;

public class PlaqueAfterSplashService {

    private PreLoadAdWorker adWorker;
    private final static String TAG = StringCodec.decodeText("");

    private PlaqueAfterSplashFinish mPlaqueAfterSplashFinish;

    private volatile boolean isShowPlaqueAfterSplash = true;

    /**
     * Set when loading fails, so show skips the ad and finishes straight away.
     */
    private boolean isLoadFailed;

    /**
     * Used only to choose the position id.
     */
    private boolean isNewUser;

    protected void preload(PlaqueAfterSplashFinish plaqueAfterSplashFinish) {
        mPlaqueAfterSplashFinish = plaqueAfterSplashFinish;
        isNewUser = !NewUserChecker.isFinishNewUserProcess();
        String positionId = isNewUser ? StringCodec.decodeText("") : StringCodec.decodeText("");
        Activity currentActivity = ActivityUtils.getTopActivity();
        // The callback is already stored at this point, so even when no ad is loaded, a later
        // show() still reaches onFinish.
        if(currentActivity == null){
            return;
        }
        AdLoadCallback adLoadCallback = new AdLoadCallback.Builder()
                .setPositionId(positionId)
                .setListener(new SimpleAdListener() {
                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        isLoadFailed = true;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if(mPlaqueAfterSplashFinish != null){
                            mPlaqueAfterSplashFinish.onFinish();
                        }
                    }

                    // Both show-failure overloads are overridden so that either form ends the
                    // flow.
                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        if(mPlaqueAfterSplashFinish != null){
                            mPlaqueAfterSplashFinish.onFinish();
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        if(mPlaqueAfterSplashFinish != null){
                            mPlaqueAfterSplashFinish.onFinish();
                        }
                    }
                }).build();
        adWorker = AdPreloadManager.getInstance().getPreLoadWorker(currentActivity, adLoadCallback);
        adWorker.load();
    }

    protected void show(){
        Activity currentActivity = ActivityUtils.getTopActivity();
        // The top activity is checked again at show time, since it may differ from the one used
        // for loading.
        if(adWorker != null && !isLoadFailed && currentActivity != null){
            adWorker.show(currentActivity);
        } else if (mPlaqueAfterSplashFinish != null) {
            // No ad to show: the flow goes on as after a close.
            mPlaqueAfterSplashFinish.onFinish();
        }
    }

    /**
     * Implemented by INewUserService, which runs its finish step in response.
     */
    public interface PlaqueAfterSplashFinish{
        public void onFinish();
    }
}
