/*
 * Publishes a boolean from an asynchronous A/B lookup: true only when the fetched value is exactly
 * "B", false for any other value or a failed fetch.
 */
package com.obraren.wifipro.module.launch;

import com.tools.base.live.LiveDecoration;
import com.obraren.business.module.ab.AbTestManager;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

/**
 * <p>开屏页面ViewModel</p>
 *
 */
public class LaunchViewModel extends AbstractViewModel {

    private final LiveDecoration<Boolean> mAbSplashLive = new LiveDecoration<>();

    private void executeAbSplashRequest() {
        AbTestManager.getInstance().fetchAbValue(171, new AbTestManager.AbLoadCallback() {
            @Override
            public void onSuccess(String abParam) {
                // A null or lowercase value yields false.
                mAbSplashLive.postValue("B".equals(abParam));
            }

            @Override
            public void onFailure() {
                mAbSplashLive.postValue(false);
            }
        });
    }

    public LiveDecoration<Boolean> getAbSplashLive() {
        // Each call starts a new fetch, so observers may get one update per call.
        executeAbSplashRequest();
        return mAbSplashLive;
    }
}
