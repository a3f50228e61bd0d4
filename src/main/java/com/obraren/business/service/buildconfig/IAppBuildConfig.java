package com.obraren.business.service.buildconfig;

import com.obraren.business.service.IAppModuleService;

/**
 * Build values of the app shell that modules read (ad positions).
 */
public interface IAppBuildConfig extends IAppModuleService {

    String SPEED_UP_OLD_FLOW_AD_POSITION();

    String SPEED_UP_NEW_FLOW_AD_POSITION();
}
