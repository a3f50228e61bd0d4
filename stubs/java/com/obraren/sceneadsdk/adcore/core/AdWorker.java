// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// loads an ad for a position and shows it. Here a load reports "loaded" on the main thread (or a
// failure once a test has called setFailLoads(true)), and show puts a plain placeholder (the word
// "Ad" and a "Close" button) into the caller's container, or over the activity's content; closing
// it removes it and reports onAdClosed. A failed show is reported once: onAdShowFailed(ErrorInfo) to an
// IAdListener2, onAdShowFailed() to other listeners.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.AdInfo;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class AdWorker {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean failLoads;

    protected final Activity activity;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private boolean loaded;
    private AdInfo adInfo;
    private boolean destroyed;
    private View adView;

    public AdWorker(Activity activity, SceneAdRequest request) {
        this(activity, request, null, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    /** Test hook: while true, every load reports onAdFailed. */
    public static void setFailLoads(boolean fail) {
        failLoads = fail;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public String getPosition() {
        return request != null ? request.getPosition() : null;
    }

    /** The loaded ad's info (the placeholder's: no kind, eCPM 0), or null before a load succeeded. */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void load() {
        final boolean fail = failLoads;
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            IAdListener l = listener;
            if (fail) {
                loaded = false;
                if (l != null) {
                    l.onAdFailed("ad load failed: " + getPosition());
                }
            } else {
                loaded = true;
                adInfo = new AdInfo(null, 0d);
                if (l != null) {
                    l.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity host) {
        if (host == null) {
            host = activity;
        }
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container == null && host != null) {
            container = host.findViewById(android.R.id.content);
        }
        if (!isReady() || container == null) {
            IAdListener l = listener;
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdShowFailed(new ErrorInfo(-1, "ad not loaded"));
            } else if (l != null) {
                l.onAdShowFailed();
            }
            return;
        }
        removeAdView();
        adView = createPlaceholder(container);
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loaded = false;
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAdView();
        listener = null;
    }

    private View createPlaceholder(ViewGroup container) {
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setBackgroundColor(Color.LTGRAY);
        frame.setClickable(true);
        frame.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        TextView text = new TextView(container.getContext());
        text.setText("Ad");
        text.setTextSize(32);
        frame.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(container.getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            removeAdView();
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
