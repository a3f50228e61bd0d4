// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the callbacks an ad worker reports to its caller.
package com.obraren.sceneadsdk.adcore.core;

public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
