package com.obraren.business.service.page;

import com.obraren.business.service.IAppModuleService;

/**
 * Module service that opens the app's common pages.
 */
public interface ICommonPageService extends IAppModuleService {

    /** Whether the url is an ARouter page path that launchARouterShellActivity opens. */
    boolean checkLaunchARouterShellActivity(String url);

    void launchARouterShellActivity(String path);

    /** Opens the url when it names a page of the app; false when it does not. */
    boolean doLaunch(String url);

    void launchAppInfoActivity();

    void launchAboutUsActivity();
}
