package com.obraren.business.service.tab;

import com.obraren.business.service.IAppModuleService;

import java.util.Map;

/**
 * Module service that controls the home tabs (locks, clicks).
 */
public interface ITabService extends IAppModuleService {

    /** A tab was tapped while the control tab {@code controlTab} is selected. */
    void runnableWhenControlTab(String controlTab, String tabName);

    void clickTab(String tabName);

    /** Lock state per tab name. */
    Map<String, TabTransferInfoBean> getControls();
}
