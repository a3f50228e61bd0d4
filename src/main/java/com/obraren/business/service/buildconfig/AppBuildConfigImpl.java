package com.obraren.business.service.buildconfig;

import android.app.Application;

import com.obraren.app.AppConfig;

public class AppBuildConfigImpl implements IAppBuildConfig {

    @Override
    public void init(Application application) {
    }

    /** The speed-up page's feed ad in the old flow: the app's secondary scene position. */
    @Override
    public String SPEED_UP_OLD_FLOW_AD_POSITION() {
        return AppConfig.SCENE_ID_SECONDARY;
    }

    /** The speed-up page's feed ad in the new-user flow: the app's reward scene position. */
    @Override
    public String SPEED_UP_NEW_FLOW_AD_POSITION() {
        return AppConfig.SCENE_ID_REWARD;
    }
}
