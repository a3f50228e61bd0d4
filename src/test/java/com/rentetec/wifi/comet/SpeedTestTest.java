package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.secondsenjoy.R;
import com.obraren.tool.network.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.SpeedTester;

/** The WiFi tab's speed test against the server stand-in, whose root gives the download 1 MiB. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private BackendServer server;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
    }

    @After
    public void tearDown() {
        SceneAdSdk.setInAuditMode(false);
        if (host != null) {
            host.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void testButtonDownloadsAndGaugeShowsMeasuredSpeed() {
        View tab = WifiTabTest.tabFromStart();
        TextView button = tab.findViewById(R.id.tv_speed_test);
        button.performClick();
        assertEquals("停止测速", button.getText().toString());
        AppDriver.waitFor(() -> "再次测试".equals(button.getText().toString()));

        // 1 MiB read at once gives 1048576 bytes * 8 / 1048576 = 8 Mbit/s; slower reads give a smaller mean
        AppDriver.idle(Duration.ofSeconds(3));
        View gauge = tab.findViewById(R.id.test_view);
        String shown = valueText(gauge);
        int value = Integer.parseInt(shown);
        assertTrue(shown, value > 0 && value <= 8);
        assertEquals(shown, valueText(gauge)); // and so it stays, redraw after redraw
    }

    @Test
    public void speedIsTheMeanOfTheSamplesOrTheBytesRead() {
        List<Long> samples = new ArrayList<>();
        long[] result = new long[2];
        SpeedTester tester = new SpeedTester.Builder()
                .setUrl(server.url())
                .setProgressListener(new SpeedTester.ProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(long downSpeed, long upSpeed) {
                        result[0] = downSpeed;
                        result[1] = upSpeed;
                    }

                    @Override
                    public void onProgress(long downSpeed, long upSpeed) {
                        samples.add(downSpeed);
                        assertEquals(downSpeed / 4, upSpeed);
                    }
                })
                .build2();
        tester.start2();
        AppDriver.waitFor(() -> result[0] != 0);
        long expected = samples.isEmpty() ? 1 << 20 : samples.stream().mapToLong(Long::longValue).sum() / samples.size();
        assertEquals(expected, result[0]);
        assertEquals(expected / 4, result[1]);
    }

    @Test
    public void failedDownloadEndsTheTestWithNoResult() {
        server.close(); // nothing answers at the server's address
        View tab = openTab();
        TextView button = tab.findViewById(R.id.tv_speed_test);
        button.performClick();
        AppDriver.waitFor(() -> "再次测试".equals(button.getText().toString()));
        AppDriver.idle(Duration.ofSeconds(1));
        assertEquals("--", valueText(tab.findViewById(R.id.test_view)));
    }

    @Test
    public void leavingTheScreenDuringATestEndsIt() {
        View tab = openTab();
        TextView button = tab.findViewById(R.id.tv_speed_test);
        button.performClick();
        host.pause().stop().destroy();
        host = null;
        AppDriver.idle(Duration.ofSeconds(3)); // the finished download reaches no detached screen
        assertEquals("停止测速", button.getText().toString());
    }

    private View openTab() {
        Fragment page = (Fragment) ARouter.getInstance().build("/secondsenjoy/fake/SecondsEnjoyMainFragment").navigation();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppDriver.idle(Duration.ofMillis(100));
        return page.requireView();
    }

    /** The value the gauge draws (its last text: after the tick labels and the label). */
    static String valueText(View gauge) {
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        gauge.draw(canvas);
        return texts.get(texts.size() - 1);
    }
}
