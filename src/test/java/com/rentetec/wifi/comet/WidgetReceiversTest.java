package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringCodec;
import com.obraren.tool.desktop.R;
import com.obraren.tool.desktop.receiver.ShortcutReceiver;
import com.obraren.tool.desktop.widgets.CommonWidget1x1Widget;
import com.obraren.tool.function.OsServiceProvider;
import com.obraren.tool.hi.router.ToolHiServiceImp;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.SwitchUtil;
import com.obraren.wifipro.module.launch.LaunchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.MMKVStore;
import unnamed.ToolHiService;

/** The desktop widget, the shortcut and screen receivers, and the ToolHi/OS providers, as the system and callers reach them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsIconAndItsTapOpensTheLaunchActivity() {
        // the system's AppWidgetManager: keeps what the widget hands it, as the launcher gets it
        AtomicReference<RemoteViews> shown = new AtomicReference<>();
        AppWidgetManager system = new AppWidgetManager(app, null) {
            @Override
            public void updateAppWidget(ComponentName provider, RemoteViews views) {
                assertEquals(new ComponentName(app, CommonWidget1x1Widget.class), provider);
                shown.set(views);
            }
        };
        new CommonWidget1x1Widget().onUpdate(app, system, new int[]{1});
        View widget = shown.get().apply(app, new FrameLayout(app));
        assertNotNull(((ImageView) widget.findViewById(R.id.widget_iv_icon)).getDrawable());

        widget.findViewById(R.id.widget_root).performClick();
        Intent opened = AppDriver.nextStarted();
        assertNotNull("the tap sends no intent", opened);
        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void widgetEnableAndDisableAreTrackedAndEnableSetsTheFlag() {
        CommonWidget1x1Widget widget = new CommonWidget1x1Widget();
        int before = SensorsDataAPI.getTrackedEvents().size();
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertEquals(before + 1, SensorsDataAPI.getTrackedEvents().size());
        assertTrue(SwitchUtil.isOn(StringCodec.decodeText("")));
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(before + 2, SensorsDataAPI.getTrackedEvents().size());
    }

    @Test
    public void shortcutReceiverIsDeclaredAndSetsItsFlag() throws Exception {
        ComponentName receiver = new ComponentName(app, ShortcutReceiver.class);
        assertNotNull(app.getPackageManager().getReceiverInfo(receiver, 0));
        assertFalse(SwitchUtil.isOn(StringCodec.decodeText("")));

        new ShortcutReceiver().onReceive(app, new Intent().setComponent(receiver));
        assertTrue(SwitchUtil.isOn(StringCodec.decodeText("")));
    }

    @Test
    public void screenReceiverRegisteredAtStartKeepsTheScreenFlag() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.idle(Duration.ofMillis(10));
        assertTrue(MMKVStore.getInstance().getBoolean2("SCREEN_REGISTER", false));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppDriver.idle(Duration.ofMillis(10));
        assertFalse(MMKVStore.getInstance().getBoolean2("SCREEN_REGISTER", true));
    }

    @Test
    public void providersAreReachedThroughTheirRoutes() {
        assertTrue(ServiceRouter.getInstance().getOsService() instanceof OsServiceProvider);

        ToolHiService hi = ARouter.getInstance().navigation(ToolHiService.class);
        assertTrue(hi instanceof ToolHiServiceImp);
        // no widget on the desktop: the heartbeat restarts the keep-alive, whose state then reads as running
        hi.heartbeatCall(1);
        AppDriver.idle(Duration.ofSeconds(11));
        AtomicReference<Boolean> status = new AtomicReference<>();
        hi.checkStatus(state -> {
            status.set(state);
            return kotlin.Unit.INSTANCE;
        });
        AppDriver.idle(Duration.ofMillis(10));
        assertEquals(Boolean.TRUE, status.get());
    }
}
