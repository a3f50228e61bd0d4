/*
 * Starts file downloads through FileDownloader and keeps each task under a caller-chosen flag so
 * it can be paused later. It also records the flags as a JSON array in a file under the SDK root
 * directory. Each start adds its flag to an in-memory ordered set, and a background thread
 * rewrites the file while holding a file lock. loadRecordedUrls reads a JSON array back into a set
 * when a permission check passes. release pauses every task and drops both collections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileTextUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskManager {

    /**
     * 记录文件名
     */
    private final static String recordFileName = StringCodec.decodeText("");

    /**
     * 已记录的任务标识
     */
    private Set<String> pendingUrls = new LinkedHashSet<>();

    /**
     * 正在下载任务
     */
    private Map<String, BaseDownloadTask> downloadTasks;

    /**
     * 持久化任务记录
     */
    private synchronized void persistUrls(final String pendingUrl) {
        // The flag is added under this object's monitor; the writer below takes the same monitor,
        // so the set cannot change while it is being turned into JSON.
        pendingUrls.add(pendingUrl);
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.FilePath.ROOT_DIR, StringCodec.decodeText(""));
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringCodec.decodeText(""));
                    FileChannel channel = randomAccessFile.getChannel();
                    FileLock lock = null;
                    // Retries every 500 ms until the lock is held. OverlappingFileLockException
                    // arises when this JVM already holds a lock on the file, such as a second
                    // queued write overlapping a first.
                    while (true) {
                        try {
                            lock = channel.lock();
                            break;
                        } catch (IOException | OverlappingFileLockException e) {
                            LogUtils.loge(StringCodec.decodeText(""), e);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    synchronized (DownloadTaskManager.this) {
                        //写文件
                        randomAccessFile.write(new JSONArray(pendingUrls).toString().getBytes(StandardCharsets.UTF_8.name()));
                    }
                    lock.release();
                    channel.close();
                    randomAccessFile.close();
                } catch (IOException e) {
                    LogUtils.loge(StringCodec.decodeText(""), e);
                }
            }
        });

    }

    /**
     * 资源释放
     */
    public void release() {
        // Tasks are paused rather than cancelled; startDownload recreates the map on its next
        // call.
        if (downloadTasks != null) {
            for (BaseDownloadTask task : downloadTasks.values()) {
                if (task != null) task.pause();
            }
            downloadTasks.clear();
            downloadTasks = null;
        }
        if (pendingUrls != null) {
            pendingUrls.clear();
            pendingUrls = null;
        }
    }

    /**
     * 解析文件
     */
    public Set<String> loadRecordedUrls(Context context) {
        // Returns null when the context is null or the permission is not granted, but an empty set
        // when the file is missing or does not parse as a JSON array.
        if (context != null && ContextCompat.checkSelfPermission(context, StringCodec.decodeText("")) == PackageManager.PERMISSION_GRANTED) {
            Set<String> urls = new LinkedHashSet<>();
            File fileStatic = new File(IConstants.FilePath.ROOT_DIR, recordFileName);
            if (fileStatic.exists() && fileStatic.isFile()) {
                String statisticJson = FileTextUtils.readText(fileStatic.getPath());
                try {
                    JSONArray objects = new JSONArray(statisticJson.trim());
                    for (int i = 0; i < objects.length(); i++) {
                        String url = objects.optString(i);
                        urls.add(url);
                    }
                } catch (JSONException e) {
                    LogUtils.loge(StringCodec.decodeText(""), e);
                }
            }
            return urls;
        }

        return null;
    }

    public void startDownload(String downloadUrl, String savePathAndName, String flag, FileDownloadListener listener) {
        // If any argument is empty, the call does nothing and the listener is never told.
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(savePathAndName) && !TextUtils.isEmpty(flag)) {
            BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl).setPath(savePathAndName).ᚬ(flag).ẟ(100).त(5).setListener(listener);
            if (downloadTasks == null) downloadTasks = new Hashtable<>();
            downloadTasks.put(flag, task);
            task.start();
            // The flag is recorded after the task has started, so a failed write does not stop the
            // download.
            persistUrls(flag);
        }
    }

    /**
     * An empty or unknown flag is ignored; a paused task stays in the map.
     */
    public void pauseDownload(String filenameEx) {
        if (downloadTasks != null && !TextUtils.isEmpty(filenameEx)) {
            BaseDownloadTask task = downloadTasks.get(filenameEx);
            if (task == null) return;
            task.pause();
        }
    }
}
