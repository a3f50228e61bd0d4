package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obraren.app.R;
import com.obraren.business.module.freewifi.dialog.FreeWiFiTipDialog;
import com.obraren.business.module.wallpaper.ResetWallpaperService;
import com.obraren.business.service.newuser.NewUserChecker;
import com.obraren.business.service.newuser.NewUserProcess;
import com.obraren.business.service.newuser.NewUserServiceImpl;
import com.obraren.main.MainActivity;
import com.obraren.page.speedup.CleanUpActivity;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.MMKVStore;

/** The new-user flow from the launch screen, and a returning user's launch. */
@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    @After
    public void tearDown() {
        AdWorker.setFailLoads(false);
    }

    /**
     * A start of the app by a user who has (or hasn't) finished the new-user flow before: the stored
     * flag, and the new-user service that the process start makes, which reads it (the test JVM keeps
     * the service of an earlier test).
     */
    private static void startAs(boolean finishedBefore) {
        MMKVStore.getInstance().getAccountStore().putBoolean("HAS_SHOW_AUTO_SPEED", finishedBefore);
        ReflectionHelpers.setStaticField(NewUserProcess.class, "sService", new NewUserServiceImpl());
    }

    private static void setOurWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setWallpaperComponent(new ComponentName(RuntimeEnvironment.getApplication(), ResetWallpaperService.class));
    }

    private static void click(View root, String text) {
        AppDriver.findText(root, text).performClick();
        AppDriver.idle(Duration.ofMillis(300));
    }

    private static String className(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Runs the speed-up page: its result counts up (with the feed ad when ads load), its button ends it. */
    private static void runSpeedUpPage(Intent intent, boolean feedAd) {
        assertEquals(CleanUpActivity.class.getName(), className(intent));
        ActivityController<CleanUpActivity> page = Robolectric.buildActivity(CleanUpActivity.class, intent).setup();
        AppDriver.idle(Duration.ofSeconds(6));
        TextView counted = page.get().findViewById(com.obraren.page.R.id.tv_num);
        assertTrue("counted up: " + counted.getText(), Integer.parseInt(counted.getText().toString()) >= 10);
        assertEquals(feedAd, AppDriver.findText(page.get().findViewById(com.obraren.page.R.id.fl_ad00_container), "Ad") != null);
        click(page.get().findViewById(android.R.id.content), "完成");
        page.pause().stop().destroy();
        AppDriver.idle(Duration.ofMillis(300));
    }

    @Test
    public void newUserGoesThroughWallpaperInterstitialSpeedUpInterstitialToHome() throws Exception {
        startAs(false);
        Activity launch = AdsTest.launchAgreed();
        View content = launch.findViewById(android.R.id.content);
        click(launch.findViewById(R.id.startupview), "Close");

        Intent picker = AppDriver.nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(ResetWallpaperService.class.getName(), ((ComponentName) picker
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        setOurWallpaper();
        shadowOf(launch).receiveResult(picker, Activity.RESULT_OK, null);
        AppDriver.idle(Duration.ofMillis(300));

        assertNotNull("interstitial after the splash", AppDriver.findText(content, "Ad"));
        assertNull(AppDriver.nextStarted());
        click(content, "Close");

        runSpeedUpPage(AppDriver.nextStarted(), true);

        assertNotNull("interstitial after the speed-up", AppDriver.findText(content, "Ad"));
        assertNull(AppDriver.nextStarted());
        click(content, "Close");
        Intent home = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), className(home));
        assertTrue(NewUserChecker.isFinishNewUserProcess());

        new AppDriver().start(home);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("free-WiFi tip on the home screen", tip instanceof FreeWiFiTipDialog && tip.isShowing());
    }

    @Test
    public void failedAdsLeaveTheirStepsOut() {
        startAs(false);
        AdWorker.setFailLoads(true);
        Activity launch = AdsTest.launchAgreed();
        assertNull(AppDriver.findText(launch.findViewById(R.id.startupview), "Ad")); // no splash ad: the launch goes on
        Intent picker = AppDriver.nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        shadowOf(launch).receiveResult(picker, Activity.RESULT_CANCELED, null);
        AppDriver.idle(Duration.ofMillis(300));

        runSpeedUpPage(AppDriver.nextStarted(), false);
        assertEquals(MainActivity.class.getName(), className(AppDriver.nextStarted()));
    }

    @Test
    public void returningUserGoesHomeWithoutNewUserSteps() throws Exception {
        startAs(true);
        setOurWallpaper();
        Activity launch = AdsTest.launchAgreed();
        click(launch.findViewById(R.id.startupview), "Close");
        click(launch.findViewById(android.R.id.content), "Close");

        Intent home = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), className(home));
        assertNull(AppDriver.nextStarted());
        new AppDriver().start(home);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FreeWiFiTipDialog));
    }
}
