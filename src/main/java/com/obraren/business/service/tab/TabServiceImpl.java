package com.obraren.business.service.tab;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.obraren.app.StringCodec;
import com.obraren.tool.core.bus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.TabInterceptEvent;
import unnamed.ToastUtils3;

public class TabServiceImpl implements ITabService {

    private final Map<String, TabTransferInfoBean> controls = new ConcurrentHashMap<>();
    private volatile String lastClickedTab;

    @Override
    public void init(Application application) {
    }

    /** A locked tab shows its message instead of opening; the web tabs are told which tab was tapped. */
    @Override
    public void runnableWhenControlTab(String controlTab, String tabName) {
        TabTransferInfoBean bean = controlTab == null ? null : controls.get(controlTab);
        if (bean != null && bean.isLockTab() && !TextUtils.isEmpty(bean.getMsg())) {
            ToastUtils3.showLongToast(Utils.getApp(), bean.getMsg());
        }
        EventBus.postEvent(StringCodec.decodeText(""), TabInterceptEvent.class, new TabInterceptEvent(tabName));
    }

    @Override
    public void clickTab(String tabName) {
        lastClickedTab = tabName;
    }

    @Override
    public Map<String, TabTransferInfoBean> getControls() {
        return controls;
    }
}
