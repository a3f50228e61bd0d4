package com.obraren.tool.desktop.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.base.appwidgetprovider.AbstractAppWidgetProvider;
import com.obraren.tool.desktop.R;
import com.obraren.tool.router.AppRouter;
import com.obraren.tool.statistics.StatisticsAgent;
import com.obraren.tool.utils.SwitchUtil;

public class CommonWidget1x1Widget extends AbstractAppWidgetProvider {

    /**
     * Request code of the PendingIntent that opens the app.
     */
    private static final int REQUEST_CODE = 1001;
    private RemoteViews remoteViews;
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        StatisticsAgent.trackEvent(StringDecryptor.decrypt(""), "");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        StatisticsAgent.trackEvent(StringDecryptor.decrypt(""), "");
        SwitchUtil.putBoolean(StringDecryptor.decrypt(""), true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }

        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_common_1x1);
        }
        remoteViews.setImageViewResource(R.id.widget_iv_icon, R.drawable.app_shortcut_icon);

        //设置点击打开app
        Intent intentShortcut = new Intent(context, AppRouter.getInstance().getAppService().getLaunchActivityClass());
        PendingIntent pendingIntent = createPendingIntent(context, REQUEST_CODE, intentShortcut, PendingIntent.FLAG_UPDATE_CURRENT);
        //点击的控件id
        remoteViews.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
        // 提示桌面刷新控件
        appWidgetManager.updateAppWidget(new ComponentName(context, CommonWidget1x1Widget.class), remoteViews);
    }

}
