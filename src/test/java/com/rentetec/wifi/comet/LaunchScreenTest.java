package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obraren.app.R;
import com.obraren.wifipro.module.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the launcher intent opens the launch screen with its splash view. */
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
}
