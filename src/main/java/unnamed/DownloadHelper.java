/*
 * Starts DownloadManager downloads on a worker thread, hands each finished file to
 * AppUtils.installApk, and launches a package when a matching package broadcast arrives if its
 * download asked for that. A single helper from getInstance registers both receivers in its
 * constructor and shares three collections with them: a download-id-to-package map, the packages
 * with unfinished downloads, and the packages awaiting launch. Each receiver event drops its
 * package from the matching list and calls releaseIfIdle. Once both lists are empty, releaseIfIdle
 * unregisters the receivers, clears the collections and discards the singleton, so the next
 * getInstance builds and registers a fresh helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Downloads files in the background using DownloadManager and tracks them by package name. */
public class DownloadHelper {

    private static volatile DownloadHelper instance;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;
    private DownloadManager downloadManager;
    private Context appContext;
    /**
     * Packages whose downloads are enqueued but not yet reported complete; synchronized because
     * the worker thread adds to it and the receivers remove from it.
     */
    private List<String> pendingDownloads;
    private List<String> autoInstallPackages;
    /**
     * Maps each enqueued download id to its package, so the completion receiver, which only gets
     * the id, can tell which package to drop from pendingDownloads.
     */
    private ConcurrentHashMap<Long, String> downloadIdToPackage;

    private DownloadHelper(Context context) {
        appContext = context.getApplicationContext();
        pendingDownloads = Collections.synchronizedList(new ArrayList<String>());
        autoInstallPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        registerReceivers();
    }

    private void unregisterAll() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingDownloads.clear();
        autoInstallPackages.clear();
        downloadIdToPackage.clear();
        // Clearing the singleton lets getInstance build a new helper whose constructor registers
        // the receivers again.
        instance = null;
    }

    /**
     * Double-checked locking on the volatile field; the context matters only for the first
     * creation, and only its application context is kept.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    private void releaseIfIdle() {
        // Downloads enqueued without a package name add nothing to either list, so they never keep
        // the helper registered.
        if (pendingDownloads.isEmpty() && autoInstallPackages.isEmpty()) {
            unregisterAll();
        }
    }

    private void startDownload(String title, String url, String packageName, boolean autoInstall) {
        if (downloadManager == null) {
            // Fetched lazily on the first download and reused afterwards; the completion receiver
            // queries this same manager.
            downloadManager = (DownloadManager) appContext
                    .getSystemService(StringCodec.decodeText(""));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null title falls back to the current time in milliseconds, and the suffix check
            // below keeps the suffix from being appended twice.
            String safeTitle = title != null ? title : String.valueOf(System.currentTimeMillis());
            if (!safeTitle.endsWith(StringCodec.decodeText(""))) {
                safeTitle += StringCodec.decodeText("");
            }
            request.setDestinationInExternalPublicDir(
                    IConstants.Path.DOWNLOAD_DIR, safeTitle);
            request.setDescription(
                    (title != null ? title : "") + StringCodec.decodeText(""));
            // 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED: a notification
            // shows while the download runs and after it completes.
            request.setNotificationVisibility(1);
            request.setMimeType(StringCodec.decodeText(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // An auto-install package also goes into pendingDownloads, so both its completion and
            // its package broadcast must arrive before the helper is released.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToPackage.put(downloadId, packageName);
                pendingDownloads.add(packageName);
                if (autoInstall) {
                    autoInstallPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            // This runs on the worker thread started by downloadInBackground, so the toast is
            // posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.createToast(appContext,
                            title + StringCodec.decodeText(""),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void release() {
        if (instance != null) {
            instance.unregisterAll();
        }
    }

    private void registerReceivers() {
        // Launches tracked packages named in the package broadcast.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringCodec.decodeText(""))) {
                    // The scheme-specific part is everything after the scheme colon in the data
                    // URI, and it is taken as the package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoInstallPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        // List.remove(Object) drops a single occurrence, so a package queued for
                        // launch twice needs two broadcasts before it leaves the list.
                        autoInstallPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringCodec.decodeText(""));
        packageFilter.addDataScheme(StringCodec.decodeText(""));
        appContext.registerReceiver(packageReceiver, packageFilter);

        // Looks up the finished download's local file and hands it on.
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringCodec.decodeText(""))) {
                    long downloadId = intent.getLongExtra(StringCodec.decodeText(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String filePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            if (Build.VERSION.SDK_INT > 23) {
                                String uriString = cursor.getString(
                                        cursor.getColumnIndex(StringCodec.decodeText("")));
                                if (uriString != null) {
                                    filePath = Uri.parse(uriString).getPath();
                                }
                            } else {
                                filePath = cursor.getString(
                                        cursor.getColumnIndex(StringCodec.decodeText("")));
                            }
                        }
                    } catch (Exception e) {
                        // Query failures are only logged: filePath stays null and installation is
                        // skipped, but the package is still dropped from pendingDownloads below.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (filePath != null) {
                        AppUtils.installApk(appContext, new File(filePath));
                    }
                    // An id this helper never tracked gives null, and removing null leaves
                    // pendingDownloads unchanged, but releaseIfIdle still runs.
                    String packageName = downloadIdToPackage.get(downloadId);
                    pendingDownloads.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadCompleteReceiver,
                new IntentFilter(StringCodec.decodeText("")));
    }

    /**
     * Starts a download in a background thread.
     *
     * @param title       file name and description of the download
     * @param url         download url
     * @param packageName package name used for tracking
     * @param autoInstall whether the package is launched once its package broadcast arrives
     */
    public void downloadInBackground(final String title, final String url,
                                     final String packageName, final boolean autoInstall) {
        // Each call starts its own thread, so the enqueue never blocks the caller, and failures
        // surface only as the toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(title, url, packageName, autoInstall);
            }
        }).start();
    }
}
