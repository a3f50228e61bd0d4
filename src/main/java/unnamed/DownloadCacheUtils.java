/*
 * Stores downloads in a folder under the application cache directory, naming each file from the
 * encoded URL plus the URL's trailing suffix, and keeps static lists so tasks can be paused and
 * restarted. startDownload creates a FileDownloader task, records it in runningTasks and starts
 * it. pauseAllTasks pauses the running ones and moves their URL, file name and one listener into
 * pausedTasks. resumePausedTasks replays those records through startDownload. All three methods
 * are static synchronized, so the class lock guards the shared lists.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.u71c;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载缓存工具
 */
class DownloadCacheUtils {

    /**
     * 正在下载任务
     */
    private static final List<BaseDownloadTask> runningTasks = new ArrayList<>();
    /**
     * 暂停任务，等待继续下载
     */
    private static final List<PausedTask> pausedTasks = new ArrayList<>();
    /**
     * 下载存储文件夹名
     */
    private static final String downloadDirName = StringCodec.decodeText("");
    private static final String tempDirName = StringCodec.decodeText("");

    /**
     * 获取缓存文件夹的文件绝对路径
     * @param fileName 文件名称
     * @return 返回缓存文件夹路径
     */
    static String getFilePath(String fileName) {
        return getDownloadDir() + File.separator + fileName;
    }

    /**
     * 获取下载目录
     * @return 下载目录
     */
    static String getDownloadDir() {
        // Only builds a path string; nothing in this class creates the directory before a download
        // writes into it.
        return getCacheDirPath() + File.separator + downloadDirName;
    }

    /**
     * 获取缓存文件夹路径
     *
     * @return 返回缓存文件夹路径
     */
    static String getCacheDirPath() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     * 继续下载所有暂停的任务
     */
    static synchronized void resumePausedTasks() {
        // Each record becomes a brand-new task through startDownload, which adds it back to
        // runningTasks; calling that synchronized method here is allowed because Java monitors are
        // reentrant.
        for (PausedTask pausedTask : pausedTasks) {
            // The listener is null when none was captured at pause time or its weak target has
            // been collected, and the resumed download then reports to nobody.
            BaseDownloadTask.FinishListener listener = pausedTask.listener != null ?
                    pausedTask.listener.get() : null;

            LogUtils.logi(null, StringCodec.decodeText("") + pausedTask.url + StringCodec.decodeText("") + pausedTask.fileName);

            startDownload(pausedTask.url, pausedTask.fileName, listener);
        }

        // Cleared after the loop rather than inside it, since removing from a list during for-each
        // iteration throws ConcurrentModificationException.
        pausedTasks.clear();
    }

    /**
     * 暂停所有正在下载的任务，并记录下来以便继续下载
     */
    static synchronized void pauseAllTasks() {
        for (BaseDownloadTask task : runningTasks) {
            // Only tasks reporting isRunning are paused and remembered; the rest are dropped when
            // the list is cleared below.
            if (task.isRunning()) {
                task.pause();

                PausedTask pausedTask = new PausedTask();
                pausedTask.url = task.getUrl();
                // Only the file name is kept because startDownload rebuilds the full path from
                // getDownloadDir, so a task saved elsewhere would resume into the download
                // directory.
                pausedTask.fileName = new File(task.getPath()).getName();

                if (task instanceof DownloadTask) {
                    DownloadTask baseDownloadTask = (DownloadTask) task;
                    // Only the first entry of ᛖ() is carried over, and only for DownloadTask
                    // instances; it is held weakly so the paused record does not keep it alive.
                    if (baseDownloadTask.ᛖ() != null && baseDownloadTask.ᛖ().size() > 0) {
                        pausedTask.listener = new WeakReference<>(baseDownloadTask.ᛖ().get(0));
                    }
                }
                pausedTasks.add(pausedTask);
            }
        }

        runningTasks.clear();
    }

    /**
     * 通过url获取文件在手机上存储的路径
     * @param url 文件的下载地址
     * @return 文件存储路径
     */
    static String getFilePathForUrl(String url) {
        String fileName = buildFileName(url);
        // An empty or null url makes buildFileName return null, and string concatenation in
        // getFilePath then gives a path ending in the text null.
        return getFilePath(fileName);
    }

    static synchronized void startDownload(final String url, final String fileName, final BaseDownloadTask.FinishListener listener) {
        final BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url);
        // Registered before start so pauseAllTasks can find it; entries leave runningTasks only
        // when pauseAllTasks clears the list.
        runningTasks.add(baseDownloadTask);
        baseDownloadTask.setPath(getFilePath(fileName))
                .ᚬ(url)
                .ͻ(true)
                .त(3)
                .ẟ(1000)
                .addFinishListener(task -> {
                    if (listener != null) {
                        listener.over(task);
                    }
                })
                .ぴ(new u71c() {
                    @Override
                    protected void п(BaseDownloadTask baseDownloadTask) {
                        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText(""));
                    }

                    @Override
                    protected void ሼ(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText("") + totalBytes + StringCodec.decodeText("") + soFarBytes);
                    }

                    @Override
                    protected void ᢟ(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText(""));
                    }

                    @Override
                    protected void Ṹ(BaseDownloadTask baseDownloadTask, Throwable e, int soFarBytes, int totalBytes) {
                        LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText("") + soFarBytes + StringCodec.decodeText("") + Thread.currentThread());
                    }

                    @Override
                    protected void ℕ(BaseDownloadTask baseDownloadTask, Throwable e) {
                        LogUtils.loge(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText("") + e.getMessage());
                        LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText(""));

                        // The caller's over is also invoked here, separately from the finish
                        // listener registered above, so one task may reach it through both paths.
                        if (listener != null) {
                            listener.over(baseDownloadTask);
                        }
                    }

                    @Override
                    protected void ㇶ(BaseDownloadTask baseDownloadTask) {
                        LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + baseDownloadTask.getTag() + StringCodec.decodeText(""));
                    }
                });
        baseDownloadTask.start();
    }

    static String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The suffix runs from the last occurrence of the decoded separator to the end, separator
        // included; if the separator is absent, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        String fileType = url.substring(url.lastIndexOf(StringCodec.decodeText("")));
        return EncodeUtils.encode(url) + fileType;
    }

    /**
     * Holds just what startDownload needs to recreate a task after pauseAllTasks.
     */
    private static final class PausedTask {
        private String url;
        private String fileName;
        private WeakReference<BaseDownloadTask.FinishListener> listener;
    }
}
