package com.obraren.business.service;

/**
 * Module service of the fragment pages.
 */
public interface IFragmentService extends IAppModuleService {
}
