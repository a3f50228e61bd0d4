/*
 * Drives a 1x1 home-screen widget. Enabling and disabling each send an analytics event, and
 * enabling also stores a flag as true. Each update draws the app icon and makes a tap on the
 * widget root open the app's launch activity. The update goes to this provider's ComponentName,
 * not to the appWidgetIds passed in.
 */
package com.obraren.tool.desktop.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.app.StringCodec;
import com.obraren.tool.desktop.R;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.SwitchUtil;

public class CommonWidget1x1Widget extends BaseAppWidgetProvider {

    /**
     * Request code of the PendingIntent that opens the app.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Created on the first onUpdate of this instance and reused afterwards; the icon and click
     * intent are set again on every update.
     */
    private RemoteViews remoteViews;
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        SensorsStatistics.trackSimpleEvent(StringCodec.decodeText(""), "");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        SensorsStatistics.trackSimpleEvent(StringCodec.decodeText(""), "");
        SwitchUtil.putBoolean(StringCodec.decodeText(""), true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Covers a null manager by fetching one through the application context.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }

        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_common_1x1);
        }
        // Set on every update, not only when the views are created, so reused views always show
        // this icon.
        remoteViews.setImageViewResource(R.id.widget_iv_icon, R.drawable.app_shortcut_icon);

        //设置点击打开app
        Intent intentShortcut = new Intent(context, ServiceRouter.getInstance().getUserService().getLaunchActivityClass());
        // The flags go to getActivityPendingIntent. Because the request code is fixed,
        // UPDATE_CURRENT makes repeated updates refresh one matching pending intent instead of
        // creating new ones, and IMMUTABLE stops its intent from being changed.
        PendingIntent pendingIntent = getActivityPendingIntent(context, REQUEST_CODE, intentShortcut, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //点击的控件id
        remoteViews.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
        // 提示桌面刷新控件
        appWidgetManager.updateAppWidget(new ComponentName(context, CommonWidget1x1Widget.class), remoteViews);
    }

}
