package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obraren.app.R;
import com.obraren.business.module.innerplaque.PlaqueAdManager;
import com.obraren.main.MainActivity;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.tool.network.ApiEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The splash ad and the interstitial ads, on the ad SDK stand-in's placeholder. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        AdWorker.setFailLoads(false);
        RxJavaPlugins.reset();
    }

    /** Starts the app from its launcher as a user who agrees to the privacy terms and grants storage. */
    static Activity launchAgreed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity launch = new AppDriver().launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof AlertDialog && privacy.isShowing()) {
            ((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppDriver.idle(Duration.ofMillis(500));
        return launch;
    }

    /** The splash's placeholder and its close: LaunchScreenTest. */
    @Test
    public void interstitialShowsAtConfiguredIntervalUpToConfiguredCount() throws Exception {
        // stubs/data/wifi/common-config.json: intervalTime 60 (s), maxNum 2
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        try (BackendServer server = BackendServer.start()) {
            ApiEndpoints.setServer(server.url());
            Activity home = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            for (int i = 0; i < 100 && PlaqueAdManager.INSTANCE.getInterval() != 60; i++) {
                Thread.sleep(50);
                AppDriver.idle(Duration.ofMillis(50));
            }
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                AppDriver.idle(Duration.ofMillis(50));
            }
            assertEquals(60, PlaqueAdManager.INSTANCE.getInterval());
            View content = home.findViewById(android.R.id.content);
            for (int shown = 0; shown < 2; shown++) {
                clock.advanceTimeBy(59, TimeUnit.SECONDS);
                AppDriver.idle(Duration.ofMillis(100));
                assertNull("no ad before the interval", AppDriver.findText(content, "Ad"));
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                AppDriver.idle(Duration.ofMillis(100));
                assertNotNull("ad after the interval", AppDriver.findText(content, "Ad"));
                AppDriver.findText(content, "Close").performClick();
                AppDriver.idle(Duration.ofMillis(100));
            }
            clock.advanceTimeBy(10, TimeUnit.MINUTES);
            AppDriver.idle(Duration.ofMillis(100));
            assertNull("no more than maxNum ads", AppDriver.findText(content, "Ad"));
            assertFalse(home.isFinishing());
        }
    }
}
