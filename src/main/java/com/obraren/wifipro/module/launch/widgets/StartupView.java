package com.obraren.wifipro.module.launch.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obraren.app.AppConfig;
import com.obraren.app.R;
import com.obraren.business.ad.AutoHandleAdWorker;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * The splash screen: loads the splash ad, shows it in its container and reports once when it is
 * over (closed by the user, failed, or not loaded in time).
 */
public class StartupView extends FrameLayout {

    /** How long the splash waits for its ad. */
    private static final long LOAD_TIMEOUT_MILLIS = 5000L;

    public interface OnFinishListener {
        /**
         * @param hitClose true when the user closed the ad, false when it failed or timed out
         */
        void onFinish(boolean hitClose);
    }

    private final FrameLayout adContainer;
    private final View loadingView;
    private OnFinishListener finishListener;
    private AdWorker adWorker;
    private boolean finished;
    private final Runnable timeout = () -> finishSplash(false);

    public StartupView(Context context) {
        this(context, null);
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_main_startup, this, true);
        adContainer = findViewById(R.id.ad_container);
        loadingView = findViewById(R.id.pb_loading);
    }

    public void setFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    /** Shows the view and plays the splash ad. */
    public void show() {
        setVisibility(VISIBLE);
        play();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Loads the splash ad and shows it in the ad container when it is loaded. */
    public void play() {
        final Activity activity = findActivity(getContext());
        if (activity == null) {
            finishSplash(false);
            return;
        }
        finished = false;
        releaseAd();
        loadingView.setVisibility(VISIBLE);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        adWorker = new AutoHandleAdWorker(activity, new SceneAdRequest(AppConfig.SPLASH_AD_ID), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                removeCallbacks(timeout);
                loadingView.setVisibility(GONE);
                if (!finished && adWorker != null) {
                    adWorker.show(activity);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                finishSplash(false);
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                finishSplash(false);
            }

            @Override
            public void onAdClosed() {
                finishSplash(true);
            }
        });
        postDelayed(timeout, LOAD_TIMEOUT_MILLIS);
        adWorker.load();
    }

    private void finishSplash(boolean hitClose) {
        removeCallbacks(timeout);
        if (finished) {
            return;
        }
        finished = true;
        loadingView.setVisibility(GONE);
        releaseAd();
        if (finishListener != null) {
            finishListener.onFinish(hitClose);
        }
    }

    private void releaseAd() {
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(timeout);
        releaseAd();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
