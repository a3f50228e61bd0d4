package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obraren.business.R;
import com.obraren.business.module.person.ProfileActions;
import com.obraren.business.tools.qrcode.QrCodeScanActivity;
import com.obraren.business.view.scan.CustomQrCodeScanView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;

/**
 * The QR scan screen, opened from the WiFi tab's scan button and the Mine tab's scan action, and a decoded
 * result on its way back to the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** The Mine tab's scan action (ProfileActions.openScanner) from the page on top; the started scan intent. */
    private static ShadowActivity.IntentForResult openScannerFrom(Activity opener) {
        ProfileActions.getInstance().openScanner();
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(QrCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /**
     * The camera is a device: a decode is handed to the callback that the screen gave the scanner. The beep that
     * follows plays on Robolectric's media player, which is told the sound's length.
     */
    private static void decode(Activity scan, String text) throws ReflectiveOperationException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        BarcodeView scanner = ((DecoratedBarcodeView) scan.findViewById(R.id.decoratedBarcodeView)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner))
                .barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        AppDriver.idle(Duration.ofMillis(100));
    }

    @Test
    public void scanScreenShowsTheScannerAndBackClosesIt() {
        AppCompatActivity opener = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Activity scan = new AppDriver().start(openScannerFrom(opener).intent);

        DecoratedBarcodeView view = scan.findViewById(R.id.decoratedBarcodeView);
        assertTrue(view.getViewFinder() instanceof CustomQrCodeScanView);
        scan.findViewById(R.id.ll_back).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void wifiTabScanButtonOpensTheScannerAndGetsItsResult() throws IOException, ReflectiveOperationException {
        try (BackendServer server = BackendServer.start()) {
            ApiEndpoints.setServer(server.url());
            View tab = WifiTabTest.tabFromStart();
            Activity home = ActivityUtils.getActivityByContext(tab.findViewById(android.R.id.content).getContext());
            tab.findViewById(com.obraren.secondsenjoy.R.id.scan_wifi).performClick();
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(QrCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());

            Activity scan = new AppDriver().start(started.intent);
            decode(scan, "http://example.com/wifi");
            shadowOf(home).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            AppDriver.idle(Duration.ofMillis(100));
            assertEquals("http://example.com/wifi", toastText());
        } finally {
            SceneAdSdk.setInAuditMode(false);
        }
    }

    @Test
    public void decodedTextReachesTheOpener() throws ReflectiveOperationException {
        AppCompatActivity opener = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowActivity.IntentForResult started = openScannerFrom(opener);
        Activity scan = new AppDriver().start(started.intent);

        decode(scan, "WIFI:S:Cafe;T:WPA;P:secret;;");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        shadowOf(opener).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals("WIFI:S:Cafe;T:WPA;P:secret;;", toastText());
    }

    /** What the opener does with the text: shows it. */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.obraren.toolutil.R.id.text)).getText().toString();
    }
}
