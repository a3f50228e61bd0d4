/*
 * Keeps a list of download tasks keyed by file name, works out each task's state (app installed,
 * downloaded file present or not) and reports states and download progress to an ArgsCallback.
 * updateTasks has to run first: it stores the list that findTask, onAction and reportTaskEvent
 * search, and it registers the broadcast receiver whose events come back as onData and onAction.
 * Downloads go through a DownloadTaskManager into IConstants.Path.DOWNLOAD_DIR, and
 * getDownloadFile builds the path for them. Events carrying a task's url and path go to
 * StatisticsTracker. release nulls the queue, receiver, tasks and callback, so the other methods
 * are not meant to be called after it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源加载器
 */
public class ResourceDownloader implements ReceiverFactory.ActionListener {

    /**
     * Held weakly so the downloader does not keep the Context alive; most methods return early
     * once it has been cleared.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Stays null until updateTasks registers it, and release unregisters it; a non-null value
     * means it is registered.
     */
    private BroadcastReceiver receiver;
    private ArgsCallback callback;
    /**
     * 下载队列
     */
    private DownloadTaskManager downloadQueue;

    /**
     * Set by updateTasks; while it is null, findTask returns null, so onAction and task events do
     * nothing.
     */
    private List<DownloadTask> tasks;


    /**
     * Only creates the queue here; the receiver is registered later, on the first updateTasks
     * call.
     */
    public ResourceDownloader(Context context, ArgsCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.downloadQueue = new DownloadTaskManager();
    }

    /**
     * The id is matched against task file names, so an unknown name sends no event at all.
     */
    private void reportTaskEvent(String event, String id) {
        DownloadTask task = findTask(id);
        if (task == null) {
            return;
        }
        String url = task.getUrl();
        String path = task.getPath();
        reportEvent(event, url, path);
    }

    private void reportEvent(String event, String url, String path) {
        // If any of the three values is empty, nothing is sent, so a task with no url or path
        // never produces an event.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringCodec.decodeText(""), url);
            object.put(StringCodec.decodeText(""), path);
        } catch (JSONException e) {
            // A failed put is only logged, and tracking still goes ahead with the fields that were
            // added.
            LogUtils.loge(StringCodec.decodeText(""), e);
        }
        StatisticsTracker.getInstance(context).track(event, object);
    }

    /**
     * 获取下载后的文件
     */
    private File getDownloadFile(String filename) {
        // This is the one place that maps a file name to its path on disk. startDownload saves to
        // this path and every status check reads it, so a change to the format moves both.
        return new File(IConstants.Path.DOWNLOAD_DIR,
                String.format(Locale.getDefault(), StringCodec.decodeText(""), filename));
    }

    /**
     * 从列表中查找文件名对应的Task
     */
    private DownloadTask findTask(String filename) {
        if (this.tasks == null) {
            return null;
        }

        DownloadTask result = null;
        for (DownloadTask task : tasks) {
            String filenameTmp = task.getFileName();
            // Matching ignores case and stops at the first hit, so of two tasks whose names differ
            // only in case, the later one is never found.
            if (filenameTmp.equalsIgnoreCase(filename)) {
                result = task;
                break;
            }
        }
        return result;
    }

    /**
     * Tries three things in order: launch the app, then open the app market, and only if both fail
     * does it check the downloaded file and report a status.
     */
    public void reportFileStatus(String filename) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (AppUtils.launchApp(context, filename)) {
            return;
        }

        if (AppUtils.openAppMarket(context, filename)) {
            return;
        }

        // This default is reported when the permission is not granted, because the file check is
        // then skipped.
        String status = StringCodec.decodeText("");
        if (ContextCompat.checkSelfPermission(context, StringCodec.decodeText("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getDownloadFile(filename);
            // A directory at this path counts as a missing file.
            if (file.exists() && file.isFile()) {
                status = StringCodec.decodeText("");
            } else {
                status = StringCodec.decodeText("");
            }
        }

        callback.invoke(status, filename);
    }

    /**
     * Uses the same file check as reportFileStatus, but with no launch or market attempt. If the
     * Context is gone it reports the default status at once.
     */
    @Override
    public void onData(String data) {
        Context context = contextRef.get();
        String status = StringCodec.decodeText("");

        if (context == null) {
            callback.invoke(status, data);
            return;
        }

        if (ContextCompat.checkSelfPermission(context, StringCodec.decodeText("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getDownloadFile(data);
            if (file.exists() && file.isFile()) {
                status = StringCodec.decodeText("");
            } else {
                status = StringCodec.decodeText("");
            }
        }

        callback.invoke(status, data);
    }

    @Override
    public void onAction(String data) {
        // Names that are not in the current task list are ignored, with no callback and no event.
        DownloadTask task = findTask(data);
        if (task == null) {
            return;
        }

        callback.invoke(StringCodec.decodeText(""), data);
        reportEvent(StringCodec.decodeText(""), task.getUrl(), task.getPath());
    }

    public void cancelDownload(String filename) {
        // The task is paused, not taken out of the queue.
        downloadQueue.pauseDownload(filename);
    }

    public void release() {
        if (null != downloadQueue) {
            downloadQueue.release();
            downloadQueue = null;
        }

        if (null != receiver) {
            // The receiver is unregistered only while the Context is still alive. contextRef is
            // cleared only inside this branch, so if no receiver was ever registered it stays set.
            if (null != contextRef) {
                Context context = contextRef.get();
                if (null != context) {
                    context.unregisterReceiver(receiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            receiver = null;
        }

        if (null != tasks) {
            tasks.clear();
            tasks = null;
        }

        if (null != callback) {
            callback = null;
        }
    }

    /**
     * The file name is used as the package name. Tasks whose name is among the installed packages
     * get a status from the recorded downloads; all others get one from whether their file exists.
     * Each task gets a status, and the tasks go to the callback as one JSON array.
     */
    public void updateTasks(List<DownloadTask> tasks) {
        Context context = contextRef.get();

        Set<String> downloadedApps = downloadQueue.loadRecordedUrls(context);
        List<String> appList = AppUtils.getInstalledPackages(context);

        this.tasks = tasks;

        JSONArray array = new JSONArray();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.get(i);
            String appName = task.getFileName();
            // A null package list sends every task through the file check.
            if (appList != null && appList.contains(appName)) {
                String status;
                // A null record set gives installed tasks a fixed status, without checking the
                // record.
                if (downloadedApps == null) {
                    status = StringCodec.decodeText("");
                } else {
                    status = downloadedApps.contains(appName)
                            ? StringCodec.decodeText("") : StringCodec.decodeText("");
                }
                task.setStatus(status);
            } else {
                File file = getDownloadFile(appName);
                task.setStatus(file.exists() && file.isFile()
                        ? StringCodec.decodeText(""): StringCodec.decodeText(""));
            }

            try {
                // Writing at index i keeps the JSON array in the same order as the task list.
                array.put(i, task.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringCodec.decodeText(""), e);
            }
        }

        // The receiver is registered only once per instance, however often the tasks are updated.
        if (receiver == null) {
            receiver = ReceiverFactory.registerReceiver(context, this);
        }
        callback.invoke(StringCodec.decodeText(""), array.toString());
    }

    /**
     * 检测文件丢失
     */
    public void checkFileMissing(String filename) {
        // installApk is tried first. Only if it returns false and the file is absent, or is a
        // directory, is the missing status reported.
        File file = getDownloadFile(filename);
        if (AppUtils.installApk(contextRef.get(), file)) {
            return;
        }

        if (!file.exists() || !file.isFile()) {
            callback.invoke(StringCodec.decodeText(""), filename);
        }
    }

    public void openAppSettings() {
        Context context = contextRef.get();

        Intent localIntent = new Intent(StringCodec.decodeText(""));
        localIntent.setData(Uri.fromParts(StringCodec.decodeText(""), context.getPackageName(), null));
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            // A failure to launch the activity is only printed, and nothing reaches the callback.
            e.printStackTrace();
        }
    }

    public void startDownload(String uri, String filename) {
        File file = getDownloadFile(filename);
        String path = file.getPath();

        // The listener sends progress, error and completion to the callback, using the task tag as
        // the identifier.
        downloadQueue.startDownload(uri, path, filename, new FileDownloadSampleListener(){

            @Override
            protected void ሼ(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Progress is sent as a float percentage in text: 512 of 2048 bytes gives "25.0".
                callback.invoke(StringCodec.decodeText(""), task.getTag(),
                        String.valueOf(soFarBytes * 100.0F / totalBytes));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callback.invoke(StringCodec.decodeText(""), task.getTag());
            }

            @Override
            protected void п(BaseDownloadTask task) {
                // 下载完毕回调
                String tag = (String) task.getTag();
                // After the callback, reportTaskEvent looks the tag up among the tasks, so the
                // event is sent only when the tag matches a task's file name.
                callback.invoke(StringCodec.decodeText(""), tag);
                reportTaskEvent(StringCodec.decodeText(""), tag);
            }
        });

        // This event is sent as soon as the download is queued, before any listener callback.
        reportTaskEvent(StringCodec.decodeText(""), filename);
    }
}
