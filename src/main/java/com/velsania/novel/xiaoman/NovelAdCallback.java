/*
 * Bridges the novel SDK's callback to the host app. Login requests go to the detail listener's
 * onLogin, and the id it returns is pushed into the stored fragment; load and reading events are
 * forwarded to the listener, and each load success sends an impression stat. Each ad request
 * builds its own AdWorker on config.adPosId, loads it and shows it once loaded. Ad events then go
 * to the requesting fragment, by key and tag, and to the listener as VIDEO or INTERACTION.
 * setDetailListener and setFragment should be called before events arrive; until then the listener
 * calls are skipped.
 */
package com.velsania.novel.xiaoman;

import android.app.Activity;

import com.obraren.content.ContentAdType;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.novel.NovelDetailListener;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import iwangzha.com.novel.NovelAllFragment;
import iwangzha.com.novel.manager.NovelTxcCallback;

/**
 * 小满小说回调：处理登录、阅读状态及广告展示
 */
public final class NovelAdCallback extends NovelTxcCallback {

    /**
     * Supplies adPosId for every AdWorker built here and is attached to the impression stat.
     */
    private final ContentConfig config;
    /**
     * May be null; every use is null-checked, so ads still load and show without a listener.
     */
    private NovelDetailListener detailListener;
    /**
     * Only goLogin reads this field; inside showAd and showDialogAd the fragment parameter shadows
     * it, so ad events go to the fragment that asked.
     */
    private NovelAllFragment fragment;

    public NovelAdCallback(ContentConfig config) {
        this.config = config;
    }

    @Override
    public void goLogin() {
        // Without a listener there is no id to fetch, so the fragment keeps its current user id.
        if (detailListener == null) {
            return;
        }
        // Whatever onLogin returns, including null or empty, is passed on unchanged.
        String userId = detailListener.onLogin();

        if (fragment != null) {
            fragment.setUserId(userId);
        }
    }

    @Override
    public void onSuccess(Activity activity, String txcSource) {
        if (detailListener != null) {
            detailListener.onLoaded();
        }
        // Sent on every success, even when no listener is set.
        ContentStatistics.newRequest("Hummer_info_impression").config(config).request23();
    }

    @Override
    public void readingNovel() {
        if (detailListener != null) {
            detailListener.onReading();
        }
    }

    @Override
    public void showAd(NovelAllFragment fragment, String key, String tag) {
        // A new worker per call, so overlapping requests keep separate workers and listeners.
        AdWorker adWorker = new AdWorker(fragment.requireActivity(), new SceneAdRequest(config.adPosId));
        adWorker.setAdListener(new SimpleAdListener() {

            @Override
            public void onAdFailed(String msg) {
                if (detailListener != null) {
                    detailListener.onAdFailed(ContentAdType.VIDEO, msg);
                }
            }

            @Override
            public void onAdLoaded() {
                // The fragment is told the video loaded before show is called on its current
                // activity.
                fragment.onVideoLoaded(key);
                adWorker.show(fragment.requireActivity());
            }

            @Override
            public void onAdShowFailed() {
                // The fragment gets the show outcome under the same key and tag it used: false
                // here, true in onAdShowed.
                fragment.accessAdCallback(key, tag, false);
                if (detailListener != null) {
                    detailListener.onAdShowFailed(ContentAdType.VIDEO);
                }
            }

            @Override
            public void onAdShowed() {
                fragment.accessAdCallback(key, tag, true);
                if (detailListener != null) {
                    detailListener.onAdShow(ContentAdType.VIDEO);
                }
            }

            @Override
            public void onAdClosed() {
                // A close reaches only the fragment; the listener is not told.
                fragment.onVideoAdClose(key, tag);
            }

            @Override
            public void onAdClicked() {
                fragment.onVideoAdClick(key);
            }
        });
        // Load comes last, after the listener is attached; showing happens only from onAdLoaded.
        adWorker.load();
    }

    @Override
    public void showDialogAd(NovelAllFragment fragment, String key) {
        // Uses the same adPosId as showAd; unlike the video path, it has no close hook and never
        // calls accessAdCallback.
        AdWorker adWorker = new AdWorker(fragment.requireActivity(), new SceneAdRequest(config.adPosId));
        adWorker.setAdListener(new SimpleAdListener() {

            @Override
            public void onAdFailed(String msg) {
                if (detailListener != null) {
                    // Load failures are reported with INTERACTION, like the show results below.
                    detailListener.onAdFailed(ContentAdType.INTERACTION, msg);
                }
            }

            @Override
            public void onAdLoaded() {
                fragment.onOtherDialogLoaded(key);
                adWorker.show(fragment.requireActivity());
            }

            @Override
            public void onAdShowFailed() {
                if (detailListener != null) {
                    detailListener.onAdShowFailed(ContentAdType.INTERACTION);
                }
            }

            @Override
            public void onAdShowed() {
                if (detailListener != null) {
                    detailListener.onAdShow(ContentAdType.INTERACTION);
                }
            }

            @Override
            public void onAdClicked() {
                fragment.onOtherDialogClick(key);
            }
        });
        adWorker.load();
    }

    public void setDetailListener(NovelDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setFragment(NovelAllFragment fragment) {
        this.fragment = fragment;
    }

}
