package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.debugtools.DebugToolsActivity;
import com.obraren.main.MainActivity;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.bucket.ToolBucket;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.tooldebug.R;
import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity;
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity;
import com.obraren.tool.tooldebug.debug.view.DebugView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.BackendServer;

/**
 * In debug mode (the tool module's config built with debug on) the home screen's badge opens the debug
 * panel; ChangeServer points the app at another server; the URL page opens a typed address; the ad check
 * loads every position and filters the failed ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    private final AppDriver driver = new AppDriver();
    private BackendServer first;
    private BackendServer second;

    @Before
    public void debugMode() throws Exception {
        first = BackendServer.start();
        second = BackendServer.start();
        ApiEndpoints.setServer(first.url());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ToolBucket.init(RuntimeEnvironment.getApplication(), BucketConfig.BucketConfigBuilder.create()
                .setDebug(true).setServers(first.url(), second.url()).build());
    }

    @After
    public void stop() {
        AdWorker.setFailLoads(false);
        first.close();
        second.close();
    }

    @Test
    public void badgeOpensPanelWhoseChangeServerPointsTheAppAtAnotherServer() {
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        DebugView badge = find(home.getWindow().getDecorView(), DebugView.class);
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(badge);
        Activity panel = startNext();
        assertTrue(panel instanceof DebugToolsActivity);

        // the first group is ChangeServer; its first row is the app server, with the current address
        LinearLayout list = (LinearLayout) ((ScrollView) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        View serverRow = list.getChildAt(1);
        assertTrue(texts(serverRow).contains(first.url()));
        serverRow.performClick();
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choices).clickOnItem(1);
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(second.url(), ApiEndpoints.getServer(true));
        assertTrue(texts(serverRow).contains(second.url()));

        // the next request (the ad check page, opened from the panel) goes to the new server
        int toFirst = first.requests().size();
        String adCheckText = panel.getString(R.string.tooldebug_ad_check_open);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).equals(adCheckText + "\n")) {
                list.getChildAt(i).performClick();
            }
        }
        Activity adCheck = startNext();
        assertTrue(adCheck instanceof AdCheckListActivity);
        AppDriver.waitFor(() -> !second.requests().isEmpty());
        assertEquals("GET /", second.requests().get(0));
        assertEquals(toFirst, first.requests().size());
    }

    @Test
    public void urlPageOpensTypedAddressInTheWebPageAndScansWithTheQrScreen() {
        Activity page = driver.start(new Intent(RuntimeEnvironment.getApplication(), DebugURLActivity.class));
        String url = first.url() + "/page";
        ((EditText) page.findViewById(R.id.edit_url)).setText(url);
        page.findViewById(R.id.btn_confirm).performClick();

        Activity web = startNext();
        assertTrue(web instanceof CommonWebViewActivity);
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        page.findViewById(R.id.btn_qrcode).performClick();
        Intent scan = AppDriver.nextStarted();
        assertEquals("com.obraren.business.tools.qrcode.QrCodeScanActivity", scan.getComponent().getClassName());
    }

    /** Opens the ad check and stops once its list shows, while the positions still load. */
    private Activity openAdCheckWhileLoading() {
        first.setFailing(true);
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), AdCheckListActivity.class));
        View refresh = activity.findViewById(R.id.btn_refresh);
        AppDriver.waitFor(() -> refresh.getVisibility() == View.VISIBLE);

        // the list comes on refresh; the first three positions load at once, the fourth when the first is done
        first.setFailing(false);
        refresh.performClick();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && list.getAdapter().getItemCount() == 0; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return activity;
    }

    @Test
    public void adCheckLoadsEveryPositionAndFiltersTheFailedOnes() {
        Activity activity = openAdCheckWhileLoading();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        AdWorker.setFailLoads(true);
        AppDriver.idle(Duration.ofMillis(200));
        assertEquals("4/4", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_loading_layout).getVisibility());

        activity.findViewById(R.id.rb_fail).performClick();
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(texts(row).contains("#1:reward video-1004"));
        assertTrue(texts(row).contains("ad load failed: 1004"));

        activity.findViewById(R.id.rb_all).performClick();
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void adCheckFilteredWhileLoadingStillLoadsEveryPosition() {
        Activity activity = openAdCheckWhileLoading();
        activity.findViewById(R.id.rb_fail).performClick(); // nothing has failed yet: no rows
        AppDriver.idle(Duration.ofMillis(200));
        assertEquals("4/4", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
    }

    private Activity startNext() {
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        return driver.start(next);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.idle(Duration.ofMillis(100));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
