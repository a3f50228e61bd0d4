package com.obraren.business.service.main;

import android.app.Activity;

import com.obraren.business.service.IAppModuleService;

/**
 * Module service that prepares the home activity.
 */
public interface IMainActivityService extends IAppModuleService {

    void initMainPage(Activity activity);
}
