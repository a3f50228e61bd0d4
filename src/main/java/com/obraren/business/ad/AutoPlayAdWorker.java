/*
 * Extends AutoHandleAdWorker so that a loaded ad shows itself: its own ProxyAdListener calls show
 * with the host activity from onAdLoaded. Listeners are layered, since setAdListener wraps the
 * caller's listener in the auto-play proxy and the parent then wraps that in its tracking proxy.
 * SDK events therefore pass through the tracking proxy, then the auto-play proxy, then the caller.
 * destroy frees the proxy's references after the SDK worker is destroyed.
 */
package com.obraren.business.ad;

import android.app.Activity;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AppContextHolder;

public class AutoPlayAdWorker extends AutoHandleAdWorker {

    protected ProxyAdListener autoPlayListener;
    /**
     * Activity given to show on auto-play; kept so setAdListener can pass it to each new proxy.
     */
    private final Activity hostActivity;

    public AutoPlayAdWorker(Activity activity, SceneAdRequest sceneAdRequest) {
        super(activity, sceneAdRequest);
        this.hostActivity = activity;
        // The parent constructor's setAdListener call dispatches to this override while
        // hostActivity is still null; calling it again after the assignment rebuilds the proxy
        // with the activity.
        this.setAdListener(null);
    }

    public AutoPlayAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams) {
        super(activity, sceneAdRequest, adWorkerParams);
        this.hostActivity = activity;
        this.setAdListener(null);
    }

    public AutoPlayAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams, IAdListener iAdListener) {
        super(activity, sceneAdRequest, adWorkerParams, iAdListener);
        this.hostActivity = activity;
        this.setAdListener(iAdListener);
    }

    /**
     * 加载广告
     */
    public void reload() {
        load();
    }

    @Override
    public void load() {
        if (AppContextHolder.isAdBlocked()) {
            if (autoPlayListener != null) {
                // A blocked load is answered here with this class's own decoded message and
                // returns, so the parent's ERROR_MESSAGE path in load is not reached.
                autoPlayListener.onAdFailed(StringCodec.decodeText(""));
            }
            return;
        }

        super.load();
    }
    @Override
    public void setAdListener(IAdListener iAdListener) {
        // super here is AutoHandleAdWorker.setAdListener, which wraps autoPlayListener in its
        // tracking proxy, so each call replaces both proxyListener and autoPlayListener.
        super.setAdListener(autoPlayListener = new ProxyAdListener(iAdListener, hostActivity, this));
    }

    @Override
    public void destroy() {
        super.destroy();
        // After release the auto-play proxy forwards nothing and no longer holds the activity or
        // worker, so callbacks arriving after destroy cannot reach the caller or trigger show.
        autoPlayListener.release();
    }

    public static class ProxyAdListener implements IAdListener2 {

        private IAdListener iAdListener;
        private Activity mActivity;
        private AutoPlayAdWorker autoPlayAdWorker;

        public ProxyAdListener(IAdListener iAdListener, Activity activity, AutoPlayAdWorker autoPlayAdWorker) {
            this.iAdListener = iAdListener;
            this.mActivity = activity;
            this.autoPlayAdWorker = autoPlayAdWorker;
        }

        private void release() {
            iAdListener = null;
            mActivity = null;
            autoPlayAdWorker = null;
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

            if (autoPlayAdWorker != null) {
                // show starts inside the callback chain, before the outer tracking proxy records
                // ON_AD_LOADED. It goes through AutoHandleAdWorker.show, so a block at this moment
                // becomes onAdShowFailed with an ErrorInfo.
                autoPlayAdWorker.show(mActivity);
            }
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
        }

        @Override
        public void onAdClicked() {
            if (iAdListener != null) {
                iAdListener.onAdClicked();
            }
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
            // Same fallback as the parent proxy: IAdListener2 listeners get the ErrorInfo, and
            // others get the no-argument call.
            if (iAdListener != null) {
                if (iAdListener instanceof IAdListener2) {
                    ((IAdListener2) iAdListener).onAdShowFailed(errorInfo);
                }else{
                    iAdListener.onAdShowFailed();
                }

            }

        }
    }
}
