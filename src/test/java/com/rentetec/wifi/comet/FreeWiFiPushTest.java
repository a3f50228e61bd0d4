package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.obraren.business.R;
import com.obraren.business.module.freewifi.widget.FreeWiFiProcessPushBroadcastReceiver;
import com.obraren.business.module.freewifi.widget.NewUserProcessFreeWiFiActivity;
import com.obraren.business.module.freewifi.widget.NewUserProcessOBroadcastReceiver;
import com.obraren.wifipro.module.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The free-WiFi push screen that the flow's receiver brings up (3 s countdown, connect, close, show limit) and the notification receiver. */
@RunWith(RobolectricTestRunner.class)
public class FreeWiFiPushTest {

    /** The receiver's broadcast, as Android sends it; the app brings the screen up. */
    private static ActivityController<NewUserProcessFreeWiFiActivity> openScreen() {
        Intent started = broadcastFlowStart();
        assertEquals(NewUserProcessFreeWiFiActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NewUserProcessFreeWiFiActivity> screen = Robolectric.buildActivity(NewUserProcessFreeWiFiActivity.class, started).setup();
        AppDriver.idle(Duration.ofMillis(100));
        return screen;
    }

    private static Intent broadcastFlowStart() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, NewUserProcessOBroadcastReceiver.class));
        AppDriver.idle(Duration.ofMillis(100));
        return AppDriver.nextStarted();
    }

    /** The screen finished (and is destroyed, as the system does then); whether it opened the app. */
    private static void assertClosed(ActivityController<NewUserProcessFreeWiFiActivity> screen, boolean openedApp) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        Intent next = AppDriver.nextStarted();
        assertEquals(openedApp, next != null);
        if (openedApp) {
            assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getExtras().isEmpty());
        }
        AppDriver.idle(Duration.ofSeconds(4));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void countdownAndConnectOpenTheAppCloseDoesNot() {
        ActivityController<NewUserProcessFreeWiFiActivity> screen = openScreen();
        AppDriver.idle(Duration.ofMillis(2500));
        assertNull(AppDriver.nextStarted());
        AppDriver.idle(Duration.ofMillis(1000));
        assertClosed(screen, true);

        screen = openScreen();
        screen.get().findViewById(R.id.free_wifi_link_btn).performClick();
        assertClosed(screen, true);

        screen = openScreen();
        screen.get().findViewById(R.id.close_free_wifi_btn).performClick();
        assertClosed(screen, false);

        // shown its maximum number of times: a further broadcast brings up nothing
        assertNull(broadcastFlowStart());
    }

    @Test
    public void pushReceiverClearsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(8, new Notification());
        app.sendBroadcast(new Intent(app, FreeWiFiProcessPushBroadcastReceiver.class));
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(0, shadowOf(notifications).size());
    }
}
