package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.main.IMainActivityService;
import com.obraren.business.service.newuser.INewUserService;
import com.obraren.business.service.page.ICommonPageService;
import com.obraren.business.service.tab.ITabService;
import com.obraren.business.service.web.IWebService;
import com.obraren.business.web.component.ClientCommonWebFragment;
import com.obraren.wifipro.application.WiFiApplication;
import com.obraren.wifipro.module.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;
import unnamed.MMKVStore;

/** The app's own Application starts its stores, module services and routes. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartsStoresServicesAndRoutes() {
        WiFiApplication app = (WiFiApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WiFiApplication.Companion.getInstance());
        assertSame(app, AppContextHolder.getApplication());

        MMKVStore.getInstance().putBoolean2("start-test", true);
        assertTrue(MMKVStore.getInstance().getBoolean2("start-test", false));

        // every module service gets the implementation the program creates
        assertNotNull(AppModuleService.getService(ITabService.class));
        assertNotNull(AppModuleService.getService(IWebService.class));
        assertNotNull(AppModuleService.getService(ICommonPageService.class));
        assertNotNull(AppModuleService.getService(IMainActivityService.class));
        assertNotNull(AppModuleService.getService(INewUserService.class));

        // the @Route classes reached ARouter, and @Autowired extras are injected
        Postcard launch = ARouter.getInstance().build("/app/LaunchActivity");
        LogisticsCenter.completion(launch);
        assertEquals(LaunchActivity.class, launch.getDestination());
        Object web = ARouter.getInstance().build("/web/CommonWebViewFragment").withString("htmlUrl", "http://127.0.0.1/page").navigation();
        assertTrue(web instanceof ClientCommonWebFragment);
        assertEquals("http://127.0.0.1/page", ((ClientCommonWebFragment) web).getArguments().getString("htmlUrl"));
    }
}
