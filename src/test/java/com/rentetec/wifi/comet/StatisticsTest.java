package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obraren.app.AppConfig;
import com.obraren.tool.bucket.ToolBucket;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.wifipro.module.launch.LaunchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.FrontendUrls;

/** Statistics started with the app reach the analytics SDK; the tool bucket's config serves its readers. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void eventsFromTheAppsStartReachTheAnalyticsSdk() {
        assertTrue("SensorsStatistics is not initialised at start", SensorsDataAPI.sharedInstance().isInitialized());
        int before = SensorsDataAPI.getTrackedEvents().size();

        new AppDriver().launch(); // the launch screen reports itself through TrackingEvents/EventTracker
        assertTrue(SensorsDataAPI.getTrackedEvents().size() > before);

        AnalyticsTracker.trackPushClick();
        List<SensorsDataAPI.TrackedEvent> events = SensorsDataAPI.getTrackedEvents();
        SensorsDataAPI.TrackedEvent last = events.get(events.size() - 1);
        assertEquals("PushClick", last.name);
        assertTrue(last.properties.has("push_title"));
    }

    @Test
    public void bucketConfigBuiltAtStartServesTheConfigAndStatisticsProviders() {
        assertNotNull(ToolBucket.getConfig());
        assertEquals(AppConfig.PRODUCT_ID, ServiceRouter.getInstance().getUserService().getPrdId());
        assertEquals(LaunchActivity.class, ServiceRouter.getInstance().getUserService().getLaunchActivityClass());
        assertTrue(FrontendUrls.getRecordMeasureUrl.endsWith("prdid=" + AppConfig.PRODUCT_ID));

        ApiEndpoints.setServer("http://server.test");
        assertEquals("http://server.test", ServiceRouter.getInstance().getAdService().getHost());
    }
}
