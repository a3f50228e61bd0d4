package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obraren.business.permission.PermissionDialogManager;
import com.obraren.business.permission.PermissionResultListener;
import com.obraren.main.MainActivity;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ExpiryChecker;

/** Permission requests with their rationale, recently-denied timeout, PermissionX and settings guide. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final long TWO_DAYS = 48 * 3600_000L;

    private final AppDriver driver = new AppDriver();

    /** What the request told its caller, in order; denials are kept as the launch screen keeps them. */
    private static final class Steps implements PermissionResultListener {
        final List<String> got = new ArrayList<>();

        @Override
        public void onResult(boolean granted, List<String> grantedList, List<String> deniedList, List<String> deniedForeverList) {
            got.add("result " + granted + " " + grantedList + " " + deniedList);
            for (String denied : deniedList) {
                ExpiryChecker.saveTimestamp(denied);
            }
        }

        @Override
        public void onGranted(List<String> granted) {
            got.add("granted " + granted);
        }

        @Override
        public void onDeniedRecently(List<String> denied) {
            got.add("recently denied " + denied);
        }

        @Override
        public void onRequesting(List<String> requestingPermissions) {
            got.add("requesting " + requestingPermissions);
        }
    }

    private FragmentActivity home() {
        return (FragmentActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Steps request(FragmentActivity activity, long timeout, String... permissions) {
        Steps steps = new Steps();
        PermissionDialogManager.getInstance().permissions(permissions).setTimeout(timeout).setCallback(steps).request(activity);
        AppDriver.idle(Duration.ofMillis(300));
        return steps;
    }

    /** The user answers the system's permission dialog: the listed permissions allowed, the others denied. */
    private static void userAnswers(Activity activity, Set<String> allowed) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the app asked the system", asked);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = asked.requestedPermissions[i];
            if (allowed.contains(permission)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        AppDriver.idle(Duration.ofMillis(300));
    }

    @Test
    public void resultsListGrantedAndDeniedAndTimeoutExpires() throws Exception {
        FragmentActivity home = home();
        Steps first = request(home, TWO_DAYS, FINE, COARSE);
        userAnswers(home, Set.of(FINE));
        assertEquals(List.of("requesting [" + FINE + ", " + COARSE + "]", "result false [" + FINE + "] [" + COARSE + "]"), first.got);

        // within the timeout the denied one is not asked again; the granted one is reported as granted
        Steps again = request(home(), TWO_DAYS, FINE, COARSE);
        assertEquals(List.of("granted [" + FINE + "]", "result false [" + FINE + "] [" + COARSE + "]"), again.got);

        // past the timeout it is asked again; once all are granted the result says so
        Thread.sleep(5);
        FragmentActivity later = home();
        Steps expired = request(later, 1, FINE, COARSE);
        userAnswers(later, Set.of(COARSE));
        assertEquals(List.of("granted [" + FINE + "]", "requesting [" + COARSE + "]", "result true [" + FINE + ", " + COARSE + "] []"), expired.got);
        Steps all = request(home(), TWO_DAYS, FINE, COARSE);
        assertEquals(List.of("granted [" + FINE + ", " + COARSE + "]", "result true [" + FINE + ", " + COARSE + "] []"), all.got);
    }

    @Test
    public void rationaleRefusalIsRememberedAndLimitedLocationGetsSettingsGuide() {
        home();
        List<String> answers = new ArrayList<>();
        PermissionDialogManager.PermissionDialogCallback callback = new PermissionDialogManager.PermissionDialogCallback() {
            @Override
            public void onDenied() {
                answers.add("denied");
            }

            @Override
            public void onAllowed() {
                answers.add("allowed");
            }

            @Override
            public void onAgreed() {
                answers.add("agreed");
            }
        };
        PermissionDialogManager.getInstance().requestWithDialog(callback, 60_000, FINE);
        Dialog rationale = ShadowDialog.getLatestDialog();
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(Duration.ofMillis(100));
        PermissionDialogManager.getInstance().requestWithDialog(callback, 60_000, FINE);
        assertEquals(List.of("denied", "denied"), answers);
        assertSame("no second dialog", rationale, ShadowDialog.getLatestDialog());

        // precise location asked while only the approximate one is granted: the settings guide opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
        FragmentActivity home = home();
        AppDriver.nextStarted();
        PermissionDialogManager.getInstance().permissions(FINE).setMessage("Allow precise location in Settings")
                .setCallback(new Steps()).request(home);
        AppDriver.idle(Duration.ofMillis(500));
        Intent guide = AppDriver.nextStarted();
        assertNotNull(guide);
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("Allow precise location in Settings", guide.getStringExtra(PermissionGuideActivity.EXTRA_MESSAGE));
    }
}
