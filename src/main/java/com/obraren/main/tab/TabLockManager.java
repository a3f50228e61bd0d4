/*
 * Lazily created singleton that pushes tab lock changes. setTabLocked matches one of two decoded
 * keys, takes that entry from the tab service's controls map, updates its lock flag and posts the
 * bean on LiveBus under a decoded key for observers.
 */
package com.obraren.main.tab;

import com.obraren.app.StringCodec;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.tab.ITabService;
import com.obraren.business.service.tab.TabTransferInfoBean;
import com.obraren.tool.core.bus.LiveBus;
import com.obraren.toolutil.log.LogHelper;

import java.util.Map;

public class TabLockManager {

    private static TabLockManager instance;

    private final ITabService tabService;

    public TabLockManager() {
        tabService = AppModuleService.getService(ITabService.class);
    }

    private Map<String, TabTransferInfoBean> controls;

    public static TabLockManager getInstance() {
        if (instance == null) {
            instance = new TabLockManager();
        }
        return instance;
    }

    private void postTabTransfer(String key, TabTransferInfoBean bean) {
        LiveBus.post(key, TabTransferInfoBean.class, bean);
    }

    public void setTabLocked(String key, String lock) {
        if (tabService == null) {
            LogHelper.error(this, StringCodec.decode(""));
            return;
        }
        // The map is fetched only while still null, so a null result is retried on the next call
        // and a non-null one is reused for good.
        if (controls == null) {
            controls = tabService.getControls();
        }
        if (controls == null) {
            LogHelper.debug(this, StringCodec.decode(""));
            return;
        }
        TabTransferInfoBean bean;
        // Only two keys are handled and any other key is ignored. lock goes through
        // Boolean.parseBoolean, so only "true" in any letter case locks and null unlocks.
        if (key.equals(StringCodec.decode(""))) {
            bean = controls.get(StringCodec.decode(""));
            bean.checkLockTab(Boolean.parseBoolean(lock));
            postTabTransfer(StringCodec.decode(""), bean);
        } else if (key.equals(StringCodec.decode(""))) {
            bean = controls.get(StringCodec.decode(""));
            bean.checkLockTab(Boolean.parseBoolean(lock));
            postTabTransfer(StringCodec.decode(""), bean);
        }
    }
}
