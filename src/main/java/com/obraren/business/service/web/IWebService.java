package com.obraren.business.service.web;

import androidx.lifecycle.LifecycleOwner;

import com.obraren.business.service.IAppModuleService;
import com.obraren.business.web.inter.WebCallListener;

/**
 * Module service of the web pages.
 */
public interface IWebService extends IAppModuleService {

    /** A task that, when run, lets the listener hear page calls while the owner lives. */
    Runnable getWebObserveRunnable(LifecycleOwner owner, WebCallListener listener);
}
