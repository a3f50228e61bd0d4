package com.obraren.business.service.main;

import com.obraren.business.service.IAppModuleService;

/**
 * Module service of the home screen.
 */
public interface IMainService extends IAppModuleService {

    /**
     * A web page asks the home screen to switch to the tab of {@code type}.
     */
    void checkTabFromWeb(String type, String currentTabType);
}
