/*
 * Wraps a tab click listener. Each click reads the clicked view's MainTabBean tag. While the
 * latest FragmentTab posted on LiveBus reports selected, the click goes to the tab service's
 * control handler and tab switching is skipped. Otherwise the click is reported to the tab service
 * and the plaque ad manager, then passed to the delegate.
 */
package com.obraren.main.tab;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringCodec;
import com.obraren.business.adapter.FragmentTab;
import com.obraren.business.module.innerplaque.PlaqueAdManager;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.tab.ITabService;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.core.bus.LiveBus;

import unnamed.ToastUtils3;

public class OnTabClickListener implements View.OnClickListener {
    private final View.OnClickListener delegateListener;
    private final ITabService tabService;

    /**
     * Latest config delivered by the LiveBus observer; null until the first post arrives, which
     * sends every click down the normal path.
     */
    private FragmentTab plaqueConfig;

    public OnTabClickListener(LifecycleOwner lifecycleOwner, View.OnClickListener listener) {
        this.delegateListener = listener;
        // MainTabLayout passes null here when its context is not a LifecycleOwner.
        observePlaqueConfig(lifecycleOwner);
        tabService = AppModuleService.getService(ITabService.class);
    }

    private void setPlaqueConfig(FragmentTab plaqueConfig){
        this.plaqueConfig = plaqueConfig;
    }

    private void observePlaqueConfig(LifecycleOwner lifecycleOwner){
        LiveBus.observe(StringCodec.decode(""), lifecycleOwner, FragmentTab.class, this::setPlaqueConfig);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The view tag must be a MainTabBean; MainTabLayout.setTabs sets it on every tab view
        // before clicks can happen.
        MainTabBean tabBean = (MainTabBean) v.getTag();
        String str = tabBean.title;

        // Control path: a non-empty URL is shown as a long toast and the click is consumed, so the
        // delegate never switches the pager.
        if (plaqueConfig != null && plaqueConfig.isSelected()){
            String tabUrl = plaqueConfig.getUrl();
            if (!TextUtils.isEmpty(tabUrl)){
                ToastUtils3.showLongToast(v.getContext(), tabUrl);
            }
            if (tabService != null){
                tabService.runnableWhenControlTab(plaqueConfig.title(), str);
            }
            // Both exits report the click to Sensors Data before leaving.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (tabService != null) {
            tabService.clickTab(str);
        }
        PlaqueAdManager.INSTANCE.onTabClick(((MainTabBean) v.getTag()).index);
        // The delegate runs last, after the service and the ad manager have seen the tab.
        delegateListener.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
