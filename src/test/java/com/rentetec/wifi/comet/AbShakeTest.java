package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.obraren.app.StringCodec;
import com.obraren.business.R;
import com.obraren.business.module.ab.AbTestManager;
import com.obraren.business.module.shake.ShakeDialog;
import com.obraren.business.module.shake.ShakeManager;
import com.obraren.main.MainActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.ApiEndpoints;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import unnamed.MMKVStore;

/** A/B values from the server, and the shake feature on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AbShakeTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Sensor accelerometer;

    /**
     * The managers are process singletons: each test starts them afresh, as a new process would, and
     * leaves no cached A/B values behind for other tests.
     */
    private static void resetManagers() throws ReflectiveOperationException {
        setStatic(AbTestManager.class, "instance", null);
        setStatic(AbTestManager.class, "requesting", false);
        ((Map<?, ?>) getStatic(AbTestManager.class, "groupCache")).clear();
        ((Map<?, ?>) getStatic(AbTestManager.class, "pendingCallbacks")).clear();
        setStatic(ShakeManager.class, "instance", null);
        setStatic(ShakeManager.class, "listenerCount", 0);
        setStatic(ShakeManager.class, "registered", false);
        setStatic(ShakeManager.class, "lastShakeTime", 0L);
    }

    @Before
    public void setUp() throws Exception {
        resetManagers();
        Application app = RuntimeEnvironment.getApplication();
        SensorsDataAPI.sharedInstance(app, null); // statistics on, to see the shake feature's events
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        SceneAdSdk.setInAuditMode(false);
        resetManagers();
    }

    @Test
    public void homeScreenShowsShakeDialogWhoseCountdownOpensItsPage() throws Exception {
        // a first run: the dialog was not shown yet (the flag's key is the one the manager reads)
        MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""), false);
        // no interstitials: their switch (PlaqueAdSwitchCallback) sets a flag under the same blank key
        SceneAdSdk.setInAuditMode(true);
        int earlier = ShadowDialog.getShownDialogs().size();
        new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.waitFor(() -> shakeDialog(earlier) != null);
        Dialog dialog = shakeDialog(earlier);
        assertTrue(dialog instanceof ShakeDialog);
        assertTrue(dialog.isShowing());
        assertTrue(server.requests().contains("GET /"));
        assertTrue(server.requests().contains("POST /"));

        int before = shakeEvents("countdown_enter");
        AppDriver.idle(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, shakeEvents("countdown_enter"));

        // the A/B values are cached: a caller is answered at once, without asking the server again
        int asked = server.requests().size();
        List<String> answers = new ArrayList<>();
        AbTestManager.getInstance().fetchAbValue(171, abCallback(answers));
        assertEquals(List.of("B"), answers);
        assertEquals(asked, server.requests().size());

        // A/B values that put the user in the shake group ("" for code 109), once at hand, make the
        // home screen show the floating icon; a tap opens the page. (The looper runs less than the
        // icon's first second here: its slide animation then starts and repeats without end, which
        // Robolectric's frames would run for ever.)
        File data = folder.newFolder();
        Files.writeString(new File(data, ".json").toPath(), "{\"code\":0,\"data\":[{\"code\":109,\"configData\":\"{\\\"\\\":\\\"\\\"}\"}]}");
        Files.writeString(new File(data, ".post.json").toPath(), "{\"code\":0,\"data\":{\"shakePacket\":\"\"}}");
        try (BackendServer shakeGroup = new BackendServer(data)) {
            ApiEndpoints.setServer(shakeGroup.url());
            resetManagers();
            List<String> group = new ArrayList<>();
            AbTestManager.getInstance().fetchAbValue(109, abCallback(group));
            AppDriver.waitFor(() -> !group.isEmpty());
            Activity home = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            View icon = home.findViewById(R.id.shake_float_icon);
            for (int i = 0; i < 80 && icon.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                sleep(25);
            }
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
            assertEquals(View.GONE, icon.getVisibility());
        }
    }

    @Test
    public void shakeNeedsThresholdAndWaitsOutCooldown() {
        new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        int shakes = shakeEvents("shake_enter");
        accelerate(0, 0, 9.8f);
        accelerate(1, 1, 9.8f);
        assertEquals("a small move is no shake", shakes, shakeEvents("shake_enter"));
        accelerate(20, 0, 9.8f);
        assertEquals(shakes + 1, shakeEvents("shake_enter"));
        accelerate(0, 0, 9.8f);
        assertEquals("within the cooldown", shakes + 1, shakeEvents("shake_enter"));
        sleep(1500);
        accelerate(0, 0, 9.8f);
        accelerate(20, 0, 9.8f);
        assertEquals(shakes + 2, shakeEvents("shake_enter"));
    }

    @Test
    public void emptyOrFailedAnswersLeaveNoCallerWaiting() throws Exception {
        // a failure answers every waiting caller once, and the next call asks again
        server.setFailing(true);
        List<String> answers = new ArrayList<>();
        AbTestManager.getInstance().fetchAbValue(171, abCallback(answers));
        AbTestManager.getInstance().fetchAbValue(171, abCallback(answers));
        AppDriver.waitFor(() -> answers.size() == 2);
        AppDriver.idle(Duration.ofMillis(300));
        assertEquals(List.of("failure", "failure"), answers);
        server.setFailing(false);
        answers.clear();
        AbTestManager.getInstance().fetchAbValue(171, abCallback(answers));
        AppDriver.waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("B"), answers);

        // an empty list is a failure; an empty entry is skipped, and the others are kept, also
        // beside an entry with no config data
        for (String[] served : new String[][]{{"[]", "failure"},
                {"[null,{\"code\":102},{\"code\":171,\"configData\":\"{\\\"\\\":\\\"B\\\"}\"}]", "B"}}) {
            setUp();
            File data = folder.newFolder();
            Files.writeString(new File(data, ".json").toPath(), "{\"code\":0,\"data\":" + served[0] + "}");
            try (BackendServer own = new BackendServer(data)) {
                ApiEndpoints.setServer(own.url());
                List<String> got = new ArrayList<>();
                AbTestManager.getInstance().fetchAbValue(171, abCallback(got));
                AppDriver.waitFor(() -> !got.isEmpty());
                assertEquals(served[0], List.of(served[1]), got);
            }
        }
    }

    /** One accelerometer sample, 110 ms after the last (the manager reads the wall clock). */
    private void accelerate(float x, float y, float z) {
        sleep(110);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
    }

    private static AbTestManager.AbLoadCallback abCallback(List<String> answers) {
        return new AbTestManager.AbLoadCallback() {
            @Override
            public void onSuccess(String abValue) {
                answers.add(abValue);
            }

            @Override
            public void onFailure() {
                answers.add("failure");
            }
        };
    }

    private static int shakeEvents(String action) {
        int count = 0;
        for (SensorsDataAPI.TrackedEvent event : SensorsDataAPI.getTrackedEvents()) {
            if ("shake_packet".equals(event.name) && action.equals(event.properties.optString("action"))) {
                count++;
            }
        }
        return count;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The shake dialog among the dialogs shown after the first {@code earlier} ones (the home screen may show others). */
    private static Dialog shakeDialog(int earlier) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = earlier; i < shown.size(); i++) {
            if (shown.get(i) instanceof ShakeDialog) return shown.get(i);
        }
        return null;
    }
}
