package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.app.StringCodec;
import com.rentetec.wifi.comet.incidencepshipment.ReproachkculminateActivity;
import com.rentetec.wifi.comet.jerkqmagnitude.EpisodeointrinsicActivity;
import com.rentetec.wifi.comet.luminouslplead.MessengerperosionActivity;

import io.notify.lifecycle.ClassNameRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The three declared shell activities forward to the proxy registered for them, or finish when there is none. */
@RunWith(RobolectricTestRunner.class)
public class ProxyActivitiesTest {

    private static final List<Class<? extends Activity>> SHELLS =
            Arrays.asList(MessengerperosionActivity.class, EpisodeointrinsicActivity.class, ReproachkculminateActivity.class);

    /** The proxy the registry hands out: keeps what it is told, and takes the back key. */
    public static class RecordingProxy implements IActivityLifecycle {
        static final List<RecordingProxy> created = new ArrayList<>();
        final List<String> calls = new ArrayList<>();
        Activity activity;

        public RecordingProxy() {
            created.add(this);
        }

        @Override public void setActivity(Activity activity) { this.activity = activity; }
        @Override public void finish() { calls.add("finish"); }
        @Override public Resources getResources(Resources resources) { return resources; }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result" + requestCode); }
        @Override public void onAttachedToWindow() { }
        @Override public boolean onBackPressed() { calls.add("back"); return true; }
        @Override public void onCreate(Bundle savedInstanceState) { calls.add("create"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onDetachedFromWindow() { }
        @Override public void onNewIntent(Intent intent) { }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
        @Override public void onRestart() { }
        @Override public void onRestoreInstanceState(Bundle savedInstanceState) { }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onSaveInstanceState(Bundle outState) { }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onStop() { calls.add("stop"); }
    }

    @After
    public void clearRegistry() {
        ClassNameRegistry.unregister(StringCodec.decodeText(""));
        RecordingProxy.created.clear();
    }

    @Test
    public void eachShellIsDeclaredAndForwardsItsLifecycleToItsProxy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassNameRegistry.register(StringCodec.decodeText(""), RecordingProxy.class.getName());
        for (Class<? extends Activity> shell : SHELLS) {
            app.getPackageManager().getActivityInfo(new ComponentName(app, shell), 0);
            RecordingProxy.created.clear();

            ActivityController<? extends Activity> controller = Robolectric.buildActivity(shell).setup();
            Activity activity = controller.get();
            assertEquals(1, RecordingProxy.created.size());
            RecordingProxy proxy = RecordingProxy.created.get(0);
            assertSame(activity, proxy.activity);
            assertEquals(Arrays.asList("create", "start", "resume"), proxy.calls);

            activity.onBackPressed();
            assertFalse("the proxy took the back key", activity.isFinishing());
            activity.finish();
            controller.pause().stop().destroy();
            assertEquals(Arrays.asList("create", "start", "resume", "back", "finish", "pause", "stop", "destroy"), proxy.calls);
        }
    }

    @Test
    public void eachShellFinishesAtOnceWithNoProxyRegistered() {
        for (Class<? extends Activity> shell : SHELLS) {
            Activity activity = Robolectric.buildActivity(shell).create().get();
            assertTrue(shell.getSimpleName() + " stays open without a proxy", activity.isFinishing());
        }
    }
}
