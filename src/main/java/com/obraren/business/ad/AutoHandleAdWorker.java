/*
 * Wraps the SDK's AdWorker so that a global ad-block switch and behavior tracking apply to it.
 * While AppContextHolder.isAdBlocked() is true, load and show skip the SDK and report failure
 * through the listener instead. Each constructor and each setAdListener call wrap the given
 * listener in ProxyAdListener. The proxy forwards callbacks to the caller's listener when one is
 * present, and reports loaded, shown, clicked and reward-finished events to AdBehaviorTracker.
 */
package com.obraren.business.ad;

import android.app.Activity;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorTracker;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AppContextHolder;

public class AutoHandleAdWorker extends AdWorker {

    /**
     * Code placed in the ErrorInfo that show reports when ads are blocked.
     */
    protected static final int ERROR_CODE = 4;
    /**
     * Failure text used by both load and show when ads are blocked.
     */
    protected static final String ERROR_MESSAGE = StringCodec
            .decodeText("");

    /**
     * Replaced by each setAdListener call. load and show report blocks through it, so the caller's
     * listener sees the failure even though the SDK is never invoked.
     */
    protected ProxyAdListener proxyListener;

    public AutoHandleAdWorker(Activity activity, SceneAdRequest sceneAdRequest) {
        super(activity, sceneAdRequest);
        // Installs the proxy even without a caller listener, so tracking still runs and a blocked
        // load or show has somewhere to report.
        this.setAdListener(null);
    }

    public AutoHandleAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams) {
        super(activity, sceneAdRequest, adWorkerParams);
        this.setAdListener(null);
    }

    public AutoHandleAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams, IAdListener iAdListener) {
        // The SDK constructor gets the raw listener; the setAdListener call after it hands the SDK
        // the tracking proxy wrapped around that listener.
        super(activity, sceneAdRequest, adWorkerParams, iAdListener);
        this.setAdListener(iAdListener);
    }

    /**
     * 广告被屏蔽时往listener里回调错误信息，
     * 否则执行基类里的load方法
     */
    @Override
    public void load() {
        // Returning before super.load means no SDK request is made while blocked.
        if (AppContextHolder.isAdBlocked()) {
            if (proxyListener != null) {
                proxyListener.onAdFailed(ERROR_MESSAGE);
            }
            return;
        }

        super.load();
    }

    @Override
    public void setAdListener(IAdListener iAdListener) {
        // Assigning inside the call keeps proxyListener the same object given to the SDK. A later
        // call discards the earlier proxy, and subclass overrides reach this through super.
        super.setAdListener(proxyListener = new ProxyAdListener(iAdListener, this));
    }

    /**
     * Each callback forwards first and tracks afterwards, so the caller's listener sees an event
     * before AdBehaviorTracker does; callbacks without tracking only forward.
     */
    public static class ProxyAdListener implements IAdListener2 {

        private final IAdListener iAdListener;
        /**
         * May be null; tracking that needs the worker is then skipped, though onAdShowed still
         * reports onVideoShown.
         */
        private final AdWorker mAdWorker;

        public ProxyAdListener(IAdListener iAdListener, AdWorker adWorker) {
            this.iAdListener = iAdListener;
            mAdWorker = adWorker;
        }

        @Override
        public void onAdFailed(String s) {
            if (iAdListener != null) {
                iAdListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (iAdListener != null) {
                iAdListener.onAdLoaded();
            }

            if (mAdWorker == null) {
                return;
            }

            AdBehaviorTracker.getInstance().onAdAction(AdAction.ON_AD_LOADED, mAdWorker);
        }

        @Override
        public void onAdShowFailed() {
            if (iAdListener != null) {
                iAdListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (iAdListener != null) {
                iAdListener.onAdShowed();
            }

            triggerBehaviorOnAdShowed();
        }

        @Override
        public void onAdClicked() {
            if (iAdListener != null) {
                iAdListener.onAdClicked();
            }

            triggerBehaviorOnAdClicked();
        }

        @Override
        public void onAdClosed() {
            if (iAdListener != null) {
                iAdListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (iAdListener != null) {
                iAdListener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (iAdListener != null) {
                iAdListener.onRewardFinish();
            }

            if (mAdWorker == null) {
                return;
            }

            AdBehaviorTracker.getInstance().onAdAction(AdAction.ON_REWARD_FINISH, mAdWorker);
        }

        @Override
        public void onSkippedVideo() {
            if (iAdListener != null) {
                iAdListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (iAdListener != null) {
                iAdListener.onStimulateSuccess();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // Uses the ErrorInfo overload when the wrapped listener implements IAdListener2;
            // otherwise it falls back to the no-argument form and the code and message are lost.
            if (iAdListener == null) {
                return;
            }

            if (iAdListener instanceof IAdListener2) {
                ((IAdListener2) iAdListener).onAdShowFailed(errorInfo);
            } else {
                iAdListener.onAdShowFailed();
            }
        }

        private void triggerBehaviorOnAdShowed() {
            // Called before the worker check, so the video is counted even when mAdWorker is null.
            AdBehaviorTracker.getInstance().onVideoShown();

            if (mAdWorker == null) {
                return;
            }

            AdBehaviorTracker.getInstance().onAdAction(AdAction.ON_AD_SHOW, mAdWorker);
            AdBehaviorTracker.getInstance().onRewardVideoShown(mAdWorker);
        }

        private void triggerBehaviorOnAdClicked() {
            if (mAdWorker == null) {
                return;
            }

            AdBehaviorTracker.getInstance().onRewardVideoClicked(mAdWorker);
        }
    }

    /**
     * 广告被屏蔽时往listener里回调错误信息，
     * 否则执行基类里的show方法
     *
     * @param activity context
     */
    @Override
    public void show(Activity activity) {

        if (AppContextHolder.isAdBlocked()) {
            if (proxyListener != null) {
                // Unlike load, show reports through the ErrorInfo overload with ERROR_CODE 4 and
                // ERROR_MESSAGE; a listener that is only IAdListener receives onAdShowFailed()
                // with no details.
                ErrorInfo errorInfo = new ErrorInfo(ERROR_CODE, ERROR_MESSAGE);
                proxyListener.onAdShowFailed(errorInfo);
            }
            return;
        }

        super.show(activity);
    }
}
