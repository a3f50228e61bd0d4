package com.rentetec.wifi.comet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.app.R;
import com.obraren.wifipro.module.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher intent opens the launch screen, and its steps follow in order. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    @Test
    public void launcherOpensLaunchScreenWithStartupView() {
        Activity activity = new AppDriver().launch();
        assertTrue(activity instanceof LaunchActivity);
        View startup = activity.findViewById(R.id.startupview);
        assertNotNull(startup);
        assertEquals(activity.getWindow().getDecorView(), startup.getRootView());
    }

    @Test
    public void privacyThenStoragePermissionThenSplashAdThenTheNewUserStep() {
        AppDriver driver = new AppDriver();
        Activity launch = driver.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the privacy agreement comes first
        assertNull(shadowOf(launch).getLastRequestedPermission());

        assertTrue(driver.answer(launch)); // agree
        AppDriver.idle(Duration.ofMillis(250));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(launch).getLastRequestedPermission().requestedPermissions);

        assertTrue(driver.answer(launch)); // grant
        AppDriver.idle(Duration.ofMillis(250));
        ViewGroup startup = launch.findViewById(R.id.startupview);
        assertTrue(startup.isShown());
        assertNotNull(AppDriver.findText(startup, "Ad")); // the splash ad

        assertTrue(driver.answer(launch)); // close the ad
        AppDriver.idle(Duration.ofMillis(250));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, AppDriver.nextStarted().getAction()); // the new-user step
    }

    @Test
    public void deniedStoragePermissionIsNotAskedAgainWithin48Hours() {
        AppDriver driver = new AppDriver();
        Activity first = driver.launch();
        driver.answer(first); // agree
        AppDriver.idle(Duration.ofMillis(250));
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.idle(Duration.ofMillis(250));
        assertTrue(first.findViewById(R.id.startupview).isShown()); // a denial goes on to the splash too

        Activity second = driver.launch();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertTrue(second.findViewById(R.id.startupview).isShown());
    }
}
