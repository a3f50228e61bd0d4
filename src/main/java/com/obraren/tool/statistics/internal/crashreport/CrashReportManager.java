package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.statistics.CrashReportConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The crash reporter: once initialized, an uncaught exception is written as a report file (files/crash-reports, headed
 * by the address the report is meant for) and, in NOTIFICATION mode, announced with a notification; then the
 * previous handler runs. disable() puts the previous handler back.
 */
public final class CrashReportManager implements Thread.UncaughtExceptionHandler {

    private static final String CHANNEL_ID = "crash_report";
    private static final CrashReportManager INSTANCE = new CrashReportManager();

    private Uri reportUri;
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    private Bundle notificationStrings = new Bundle();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;
    private boolean installed;

    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri uri) {
        reportUri = uri;
    }

    public void setInteractionMode(ReportingInteractionMode mode) {
        interactionMode = mode;
    }

    public void setNotificationStrings(Bundle strings) {
        notificationStrings = strings == null ? new Bundle() : strings;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void initialize() {
        if (installed) {
            return;
        }
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        installed = true;
    }

    public synchronized void disable() {
        if (!installed) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(previous);
        installed = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            saveReport(thread, error);
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash();
            }
        } catch (Exception e) {
            CrashReportLogger.log(CrashReportConfig.TAG, "crash report failed: " + e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    private void saveReport(Thread thread, Throwable error) throws Exception {
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash-reports");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".txt")))) {
            out.println("to: " + reportUri);
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        }
    }

    private void notifyCrash() {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Bundle strings = notificationStrings;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(strings.getInt(CrashReportConfig.KEY_NOTIF_ICON, android.R.drawable.stat_notify_error))
                .setTicker(text(strings.getInt(CrashReportConfig.KEY_NOTIF_TICKER)))
                .setContentTitle(text(strings.getInt(CrashReportConfig.KEY_NOTIF_TITLE)))
                .setContentText(text(strings.getInt(CrashReportConfig.KEY_NOTIF_TEXT)))
                .setAutoCancel(true);
        manager.notify(CHANNEL_ID, 1, builder.build());
    }

    private CharSequence text(int resId) {
        return resId == 0 ? null : context.getText(resId);
    }
}
