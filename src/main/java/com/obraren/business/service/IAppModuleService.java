package com.obraren.business.service;

import android.app.Application;

/**
 * A module service that AppModuleService creates and initialises once per process.
 */
public interface IAppModuleService {
    void init(Application application);
}
