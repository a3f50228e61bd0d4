package com.obraren.business.service.clean;

import com.obraren.business.service.IAppModuleService;

/**
 * Module service of the clean-up pages.
 */
public interface ICleanService extends IAppModuleService {
}
