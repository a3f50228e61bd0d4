package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.app.R;
import com.obraren.main.MainActivity;
import com.obraren.wifipro.module.launch.LaunchAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Back in the foreground after more than 10 minutes, the app shows LaunchAdActivity's splash ad.
 * ColdStartSplashCallbacks is instrumented so that its clock is Robolectric's (and so this class runs
 * in a sandbox of its own, with the observer's static counters fresh, as in a new process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obraren.wifipro.application.observer")
public class WarmStartAdTest {

    private static void background(ActivityController<MainActivity> home, Duration away) {
        home.pause().stop();
        AppDriver.idle(away);
        home.restart().resume();
        AppDriver.idle(Duration.ofMillis(100));
    }

    @Test
    public void returnAfterTenMinutesShowsSplashAdThatOnlyItsCloseEnds() {
        AppDriver.installProviders();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        AppDriver.idle(Duration.ofMillis(100));
        while (AppDriver.nextStarted() != null) { }

        home.pause().stop();
        AppDriver.idle(Duration.ofSeconds(1));
        // ProcessLifecycleOwner runs (its initializer is declared): the app is in the background
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        home.restart().resume();
        AppDriver.idle(Duration.ofMillis(100));
        assertNull(AppDriver.nextStarted());

        background(home, Duration.ofMinutes(9));
        assertNull("no splash after less than 10 minutes", AppDriver.nextStarted());

        background(home, Duration.ofMinutes(11));
        Intent next = AppDriver.nextStarted();
        assertNotNull("splash after more than 10 minutes", next);
        assertEquals(LaunchAdActivity.class.getName(), next.getComponent().getClassName());

        Activity ad = new AppDriver().start(next);
        ad.onBackPressed();
        assertFalse("back does nothing", ad.isFinishing());
        AppDriver.findText(ad.findViewById(R.id.startupview), "Close").performClick();
        assertTrue("closes to where the user was", ad.isFinishing());
        assertNull(AppDriver.nextStarted());
        assertFalse(home.get().isFinishing());
    }
}
