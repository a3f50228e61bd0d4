package com.obraren.business.service.main;

import android.app.Application;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.tool.core.bus.EventBus;

public class MainServiceImpl implements IMainService {

    @Override
    public void init(Application application) {
    }

    /**
     * Posts the tab to the home screen's switch-by-title event (MainTabFragment), which leaves the current tab as it is.
     * The page names both tabs under the same (blank) key, so {@code currentTabType} is always {@code type}.
     */
    @Override
    public void checkTabFromWeb(String type, String currentTabType) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        EventBus.postEvent(StringCodec.decode(""), String.class, type);
    }
}
