package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringCodec;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.tab.ITabService;
import com.obraren.business.service.tab.TabTransferInfoBean;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.component.ClientCommonWebFragment;
import com.obraren.business.web.component.SceneSdkWebView;
import com.obraren.main.MainActivity;
import com.obraren.main.fragment.MainTabFragment;
import com.obraren.main.tab.TabLockManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.ad.view.ObservableWebView;
import com.obraren.sceneadsdk.adcore.web.SceneSdkBaseWebInterface;
import com.obraren.tool.network.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The home screen's web tab loads the server's page in the routed web fragment (/web/CommonWebViewFragment
 * with htmlUrl); the page's bridge calls reach the app and their results return; tab taps reach the page; a
 * failed load shows the error view and retry loads again; the page turns on back handling and pull to refresh;
 * the reward video runs on the ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    private BackendServer server;
    private String pageUrl;
    private FragmentActivity host;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
        pageUrl = server.url() + "/web/news.html";
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Opens the page as the app does: the routed fragment with the htmlUrl extra, in a host activity. */
    private ClientCommonWebFragment openPage() {
        Object fragment = ARouter.getInstance().build("/web/CommonWebViewFragment").withString("htmlUrl", pageUrl).navigation();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) fragment).commitNow();
        AppDriver.idle(Duration.ofMillis(100));
        return (ClientCommonWebFragment) fragment;
    }

    private static SceneSdkWebView pageView(Fragment fragment) {
        return fragment.requireView().findViewById(com.obraren.business.R.id.sign_fuli_webview);
    }

    private static BaseWebInterface bridge(WebView webView) {
        return (BaseWebInterface) shadowOf(webView).getJavascriptInterface(ObservableWebView.APP_INTERFACE_NAME);
    }

    private static String lastScript(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void webTabOfTheHomeScreenLoadsTheServersPageAndBridgeCallsReturnToIt() {
        SceneAdSdk.setInAuditMode(true); // the launch's path to the home screen in this build (see HomeScreenTest)
        try {
            List<Activity> screens = new AppDriver().follow(2, Duration.ofSeconds(5), screen -> { });
            MainActivity home = awaitTabs(screens.get(1));
            tap(home, 1);
            WebView webView = pageView(currentFragment(home)).getWebView();
            assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());

            // the page asks for a built-in app value; the answer goes to the page's callback
            bridge(webView).queryAppValue("{\"\":\"packageName\"}", "onValue");
            AppDriver.idle(Duration.ofMillis(100));
            String script = lastScript(webView);
            assertTrue(script, script.startsWith("window[\"onValue\"]("));
            assertTrue(script, script.contains(home.getPackageName()));
        } finally {
            SceneAdSdk.setInAuditMode(false);
        }
    }

    @Test
    public void pageSwitchesTheHomeTabByTitle() {
        MainActivity home = awaitTabs(new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        tap(home, 1);
        BaseWebInterface bridge = bridge(pageView(currentFragment(home)).getWebView());

        bridge.checkTabFromWeb("{\"\":\"\"}"); // no tab named: the tab stays
        settle();
        assertEquals(1, pager(home).getCurrentItem());
        bridge.checkTabFromWeb("{\"\":\"我的\"}");
        settle();
        assertEquals(2, pager(home).getCurrentItem());
    }

    @Test
    public void tapOnAnotherTabReachesThePageWhileItsTabIsLocked() {
        MainActivity home = awaitTabs(new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        tap(home, 1);
        WebView webView = pageView(currentFragment(home)).getWebView();
        String key = StringCodec.decode(""); // the tab key TabLockManager reads (a blank hidden string in this tree)
        AppModuleService.getService(ITabService.class).getControls().put(key, new TabTransferInfoBean(key, false, null));
        TabLockManager.getInstance().setTabLocked(key, "true");
        settle();

        tap(home, 2);
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals("window[\"\"](\"我的\")", lastScript(webView));
    }

    @Test
    public void failedLoadShowsErrorViewAndRetryLoadsAgain() {
        SceneSdkWebView page = pageView(openPage());
        WebView webView = page.getWebView();
        View errorView = page.findViewById(com.obraren.sceneadsdk.R.id.no_data_view);
        assertEquals(View.GONE, errorView.getVisibility());

        // the engine reports a failed main-frame load, then the end of the load
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrameRequest(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // retry loads the page again; this time it loads
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        findButton((ViewGroup) errorView).performClick();
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void retryAfterATimedOutLoadShowsThePageWhenItLoads() {
        SceneSdkWebView page = pageView(openPage());
        WebView webView = page.getWebView();
        View errorView = page.findViewById(com.obraren.sceneadsdk.R.id.no_data_view);
        AppDriver.idle(Duration.ofSeconds(31)); // the load outlasts the 30 s timeout
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // retry before the first load ends; the new load ends
        findButton((ViewGroup) errorView).performClick();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void pageTurnsOnBackHandlingAndPullToRefresh() {
        ClientCommonWebFragment fragment = openPage();
        WebView webView = pageView(fragment).getWebView();
        View refreshHeader = ((ViewGroup) webView.getParent()).getChildAt(1);
        SceneSdkBaseWebInterface sdk = (SceneSdkBaseWebInterface) shadowOf(webView).getJavascriptInterface(ObservableWebView.SDK_INTERFACE_NAME);

        sdk.pullToRefresh();
        AppDriver.idle(Duration.ofMillis(100));
        assertFalse(fragment.onBackPressed());
        assertEquals(View.GONE, refreshHeader.getVisibility());

        sdk.enableOnBackPressed(true);
        sdk.enablePullToRefresh(true);
        sdk.pullToRefresh();
        AppDriver.idle(Duration.ofMillis(100));
        assertTrue(fragment.onBackPressed());
        assertEquals(View.VISIBLE, refreshHeader.getVisibility());
    }

    @Test
    public void rewardVideoShowsOnlyOnceLoadedAndReportsItsStatesToThePage() {
        WebView webView = pageView(openPage()).getWebView();
        BaseWebInterface bridge = bridge(webView);

        bridge.showAd("{\"\":\"reward\"}");
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(null, findAd(host.findViewById(android.R.id.content)));

        bridge.loadAd("{\"\":\"reward\"}", "onAd");
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals("window[\"onAd\"](\"{\\\"\\\":1}\")", lastScript(webView));

        bridge.showAd("{\"\":\"reward\"}");
        AppDriver.idle(Duration.ofMillis(100));
        View ad = findAd(host.findViewById(android.R.id.content));
        assertNotNull(ad);
        assertEquals("window[\"onAd\"](\"{\\\"\\\":4}\")", lastScript(webView));

        findButton((ViewGroup) ad).performClick();
        assertEquals("window[\"onAd\"](\"{\\\"\\\":6}\")", lastScript(webView));
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) AppDriver.idle(Duration.ofMillis(100));
    }

    private static MainActivity awaitTabs(Activity home) {
        assertTrue(AppDriver.await(() -> pager(home) != null && pager(home).getAdapter() != null, Duration.ofSeconds(10)));
        return (MainActivity) home;
    }

    private static ViewPager2 pager(Activity home) {
        return home.findViewById(com.obraren.main.R.id.view_pager);
    }

    private static Fragment currentFragment(MainActivity home) {
        return ((MainTabFragment) home.getSupportFragmentManager().findFragmentById(com.obraren.main.R.id.container)).getCurrentFragment();
    }

    private static void tap(Activity home, int index) {
        ((ViewGroup) home.findViewById(com.obraren.main.R.id.main_tab_layout)).getChildAt(index).performClick();
        settle();
    }

    private static WebResourceRequest mainFrameRequest() {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("http://127.0.0.1/web/news.html");
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) {
                return (Button) group.getChildAt(i);
            }
        }
        throw new AssertionError("no button in " + group);
    }

    /** The ad placeholder: a view group holding the text "Ad". */
    private static View findAd(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && "Ad".contentEquals(((TextView) child).getText())) {
                return group;
            }
            if (child instanceof ViewGroup) {
                View found = findAd((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
