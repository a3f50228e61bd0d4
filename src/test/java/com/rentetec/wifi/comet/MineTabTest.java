package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.module.person.ItemStyle;
import com.obraren.business.module.person.ProfileActions;
import com.obraren.business.module.person.SettingItem;
import com.obraren.business.module.setting.view.BaseSettingContainer;
import com.obraren.main.MainActivity;
import com.obraren.main.fragment.MainTabFragment;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.secondsenjoy.MineSecondsEnjoyFragment;
import com.obraren.secondsenjoy.R;
import com.obraren.tool.network.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/**
 * The Mine tab from the app's start, and, opened through its route in a host activity, what each of its rows does.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private BackendServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
        host = openMineTab();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static AppCompatActivity openMineTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/secondsenjoy/fake/MineSecondsEnjoyFragment").navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppDriver.idle(Duration.ofMillis(200));
        return activity;
    }

    private View row(String title) {
        return row(host, title);
    }

    private static View row(android.app.Activity activity, String title) {
        RecyclerView list = activity.findViewById(com.obraren.business.R.id.setting_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(com.obraren.business.R.id.setting_item_title);
            if (title.contentEquals(text.getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.obraren.toolutil.R.id.text)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        AppDriver.idle(Duration.ofMillis(50));
    }

    @Test
    public void appStartReachesTheMineTabWithNameVersionAndRows() {
        SceneAdSdk.setInAuditMode(true); // the launch's path to the home screen in this build (see AppStart)
        try {
            Intent launch = AppDriver.launcherIntent().putExtra("tabID", 2); // the Mine tab of the server's tab data
            MainActivity home = (MainActivity) new AppDriver().follow(launch, 2, Duration.ofSeconds(5), screen -> { }).get(1);
            assertTrue(AppDriver.await(() -> home.findViewById(com.obraren.business.R.id.setting_rv) != null
                    && ((RecyclerView) home.findViewById(com.obraren.business.R.id.setting_rv)).getChildCount() == 3, Duration.ofSeconds(10)));
            MainTabFragment tabs = (MainTabFragment) home.getSupportFragmentManager().findFragmentById(com.obraren.main.R.id.container);
            assertTrue(tabs.getCurrentFragment() instanceof MineSecondsEnjoyFragment);

            assertEquals("WiFi Comet", ((TextView) home.findViewById(R.id.app_name)).getText().toString());
            assertEquals("V1.0.0", ((TextView) home.findViewById(R.id.app_version)).getText().toString());
            assertEquals(View.VISIBLE, row(home, "消息推送").findViewById(com.obraren.business.R.id.switch_btn).getVisibility());
            assertEquals(View.VISIBLE, row(home, "关于我们").findViewById(com.obraren.business.R.id.end_arrow_icon).getVisibility());
            assertEquals(View.VISIBLE, row(home, "当前版本").findViewById(com.obraren.business.R.id.end_arrow_icon).getVisibility());
            // the image's size goes to the image, the label keeps its own
            View feed = home.findViewById(R.id.feed);
            int size = home.getResources().getDimensionPixelOffset(com.tools.base.R.dimen.dp_48);
            assertEquals(size, feed.findViewById(com.tools.base.R.id.function_img).getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, feed.findViewById(com.tools.base.R.id.function_tv).getLayoutParams().width);
        } finally {
            SceneAdSdk.setInAuditMode(false);
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheSizeFollows() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File sub = new File(context.getCacheDir(), "images");
        sub.mkdirs();
        write(new File(sub, "a"), 1024 * 1024);
        write(new File(context.getCacheDir(), "b"), 512 * 1024);
        assertEquals("1.50MB", unnamed.CacheUtils.getTotalCacheSize(context));

        tap(host.findViewById(R.id.clear_cache));

        assertFalse(new File(sub, "a").exists());
        assertEquals("无缓存数据", unnamed.CacheUtils.getTotalCacheSize(context));
        assertEquals("缓存清理完成", latestToast());
    }

    @Test
    public void pushSwitchKeepsItsState() {
        SwitchCompat push = row("消息推送").findViewById(com.obraren.business.R.id.switch_btn);
        boolean was = push.isChecked();
        tap(push);

        host = openMineTab();
        assertEquals(!was, ((SwitchCompat) row("消息推送").findViewById(com.obraren.business.R.id.switch_btn)).isChecked());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        tap(row("关于我们"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("1.0.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void versionTappedFiveTimesWithinASecondOpensAppInfo() {
        AppDriver.idle(Duration.ofSeconds(2));
        View version = row("当前版本");
        AppDriver.nextStarted();
        for (int i = 0; i < 4; i++) tap(version);
        assertNull(AppDriver.nextStarted());

        tap(version);
        Intent info = AppDriver.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.fromParts("package", host.getPackageName(), null), info.getData());

        // five taps spread over more than a second do not
        for (int i = 0; i < 5; i++) {
            tap(version);
            AppDriver.idle(Duration.ofMillis(300));
        }
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void feedbackOpensItsPageFromTheServer() throws IOException {
        tap(host.findViewById(R.id.feed));
        Intent page = AppDriver.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("htmlUrl");
        assertEquals(server.url() + "/huyi_frontend_service/common?funid=6&appid=1", url);
        assertTrue(fetch(url).contains("意见反馈"));
    }

    @Test
    public void privacyAndAgreementOpenTheirPagesFromTheServer() throws IOException {
        ProfileActions.getInstance().openPrivacyPolicy();
        String privacy = AppDriver.nextStarted().getStringExtra("htmlUrl");
        assertTrue(privacy, privacy.startsWith(server.url() + "/scenead-frontend/qa/policy?prdid="));
        assertTrue(fetch(privacy).contains("隐私政策"));

        ProfileActions.getInstance().openUserAgreement();
        String agreement = AppDriver.nextStarted().getStringExtra("htmlUrl");
        assertTrue(agreement, agreement.startsWith(server.url() + "/scenead-frontend/qa/agreement?prdid="));
        assertTrue(fetch(agreement).contains("用户协议"));
    }

    @Test
    public void reboundRowShowsOnlyItsOwnStyle() {
        BaseSettingContainer settings = host.findViewById(R.id.base_setting);
        settings.setItems(Collections.singletonList(new SettingItem("消息推送", R.drawable.ic_push, ItemStyle.SWITCH)));
        AppDriver.idle(Duration.ofMillis(100));
        settings.setItems(Collections.singletonList(new SettingItem("关于我们", ItemStyle.ARROW)));
        AppDriver.idle(Duration.ofMillis(100));

        View about = row("关于我们");
        assertEquals(View.GONE, about.findViewById(com.obraren.business.R.id.switch_btn).getVisibility());
        assertEquals(View.GONE, about.findViewById(com.obraren.business.R.id.setting_item_icon).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(com.obraren.business.R.id.end_arrow_icon).getVisibility());
    }

    private static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
