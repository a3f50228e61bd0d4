package com.obraren.business.service.web;

import androidx.fragment.app.Fragment;

import com.obraren.business.service.IAppModuleService;
import com.obraren.business.web.inter.WebCallListener;

/**
 * Web module service: hands page calls (for a tab) on to the web fragments.
 */
public interface IWebService extends IAppModuleService {

    /**
     * @return a task that, when run, starts passing the page calls meant for the fragment's tab to the listener
     * for as long as the fragment lives
     */
    Runnable getWebObserveRunnable(Fragment fragment, WebCallListener listener);
}
