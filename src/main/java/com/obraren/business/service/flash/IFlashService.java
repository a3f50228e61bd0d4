package com.obraren.business.service.flash;

import com.obraren.business.service.IAppModuleService;

/**
 * Module service of the splash (flash) pages.
 */
public interface IFlashService extends IAppModuleService {
}
