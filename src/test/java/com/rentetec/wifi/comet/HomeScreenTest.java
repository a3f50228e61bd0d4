package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import backend.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringCodec;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.tab.ITabService;
import com.obraren.business.service.tab.TabTransferInfoBean;
import com.obraren.business.web.component.ClientCommonWebFragment;
import com.obraren.main.MainActivity;
import com.obraren.main.R;
import com.obraren.main.fragment.ErrorFragment;
import com.obraren.main.fragment.MainTabFragment;
import com.obraren.main.tab.TabLockManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.ApiEndpoints;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen asks the server stand-in for its tabs, builds and switches them; the rules it
 * rests on (tabID, locked tab, failed request with retry, back twice).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
        SceneAdSdk.setInAuditMode(true); // the launch's path to the home screen in this build (see AppStart)
    }

    @After
    public void stopServer() {
        SceneAdSdk.setInAuditMode(false);
        server.close();
    }

    @Test
    public void launchReachesHomeWithTheServersTabsAndATapSwitches() {
        List<Activity> screens = new AppDriver().follow(2, Duration.ofSeconds(5), screen -> { });
        MainActivity home = (MainActivity) screens.get(1);
        awaitTabs(home);
        assertEquals(List.of("GET /api/tabs"), tabRequests());
        assertEquals(List.of("WiFi", "资讯", "我的"), titles(home));
        assertEquals(0, pager(home).getCurrentItem()); // the tab marked defaultShow

        // route tabs get their routed fragment, or ErrorFragment while ARouter finds none; web tabs the web fragment
        Object wifi = ARouter.getInstance().build("/secondsenjoy/fake/SecondsEnjoyMainFragment").navigation();
        assertEquals(wifi == null ? ErrorFragment.class : wifi.getClass(), currentFragment(home).getClass());

        tap(home, 1);
        assertEquals(1, pager(home).getCurrentItem());
        Fragment web = currentFragment(home);
        assertTrue(web instanceof ClientCommonWebFragment);
        assertEquals(server.url() + "/web/news.html", web.getArguments().getString("htmlUrl"));
    }

    @Test
    public void failedRequestShowsTheErrorViewAndRetryAsksAgain() {
        server.setFailing(true);
        MainActivity home = (MainActivity) new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(AppDriver.await(() -> home.findViewById(R.id.common_error_view) != null, Duration.ofSeconds(10)));
        View error = home.findViewById(R.id.common_error_view);
        assertTrue(error.isShown());
        assertEquals(Collections.emptyList(), titles(home));

        server.setFailing(false);
        AppDriver.findText(error, "重试").performClick();
        awaitTabs(home);
        assertEquals(List.of("GET /api/tabs", "GET /api/tabs"), tabRequests());
        assertFalse(error.isShown());
        assertEquals(List.of("WiFi", "资讯", "我的"), titles(home));
    }

    @Test
    public void tabIdExtraPicksTheTabFromTheLaunchAndFromANewIntent() {
        Intent launch = AppDriver.launcherIntent().putExtra("tabID", 2);
        List<Activity> screens = new AppDriver().follow(launch, 2, Duration.ofSeconds(5), screen -> { });
        assertEquals(2, pager(awaitTabs(screens.get(1))).getCurrentItem());

        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, home).setup();
        assertEquals(0, pager(awaitTabs(running.get())).getCurrentItem());
        running.newIntent(new Intent(home).putExtra("tabID", 1));
        settle();
        assertEquals(1, pager(running.get()).getCurrentItem());
    }

    @Test
    public void lockedTabShowsItsMessageInsteadOfSwitching() {
        MainActivity home = awaitTabs(new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        String key = StringCodec.decode(""); // the tab key TabLockManager reads (a blank hidden string in this tree)
        AppModuleService.getService(ITabService.class).getControls().put(key, new TabTransferInfoBean(key, false, "Finish the task first"));

        TabLockManager.getInstance().setTabLocked(key, "true");
        settle();
        tap(home, 2);
        assertEquals(0, pager(home).getCurrentItem());
        assertNotNull(AppDriver.findText(ShadowToast.getLatestToast().getView(), "Finish the task first")); // the tab's message

        TabLockManager.getInstance().setTabLocked(key, "false");
        settle();
        tap(home, 2);
        assertEquals(2, pager(home).getCurrentItem());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeaves() throws InterruptedException {
        MainActivity home = awaitTabs(new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Thread.sleep(1600); // the rule reads the wall clock
        home.onBackPressed(); // more than 1.5 s later: a first press again
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void closedHomeScreenNoLongerHearsTheEventBus() {
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        View tabs = awaitTabs(running.get()).findViewById(R.id.main_tab_layout);
        assertTrue(EventBus.getDefault().isRegistered(tabs));
        running.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(tabs));
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) AppDriver.idle(Duration.ofMillis(100));
    }

    /** The home screen once its tabs are built from the server's answer. */
    /** The tab requests among the server's requests (the home screen also asks for its shake feature's values). */
    private List<String> tabRequests() {
        List<String> tabs = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.endsWith("/api/tabs")) tabs.add(request);
        }
        return tabs;
    }

    private static MainActivity awaitTabs(Activity home) {
        assertTrue(AppDriver.await(() -> !titles(home).isEmpty(), Duration.ofSeconds(10)));
        return (MainActivity) home;
    }

    private static ViewPager2 pager(Activity home) {
        return home.findViewById(R.id.view_pager);
    }

    private static Fragment currentFragment(MainActivity home) {
        return ((MainTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).getCurrentFragment();
    }

    private static void tap(Activity home, int index) {
        ((ViewGroup) home.findViewById(R.id.main_tab_layout)).getChildAt(index).performClick();
        settle();
    }

    private static List<String> titles(Activity home) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = home.findViewById(R.id.main_tab_layout);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_name)).getText().toString());
        }
        return titles;
    }
}
