// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// what a web page can ask of the view that hosts it (through the SDK's JS interface).
package com.obraren.sceneadsdk.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

public interface WebPageHost {

    void close();

    ViewGroup getNativeAdGroup();

    ViewGroup getBannerContainer();

    void showLoadingDialog();

    void hideLoadingDialog();

    void updateTipStatus(int status);

    void setActionButtons(String data);

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void pullToRefresh();

    void showRewardView(AdModuleExcitationBean reward);

    void showExitRewardView(AdModuleExcitationBean reward);

    Activity getActivity();

    void showLoadingPage();

    void hideLoadingPage();

    void onRefreshComplete();

    void reload();
}
