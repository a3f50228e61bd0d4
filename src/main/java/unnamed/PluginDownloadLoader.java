/*
 * Downloads a plugin file with the liulishuo FileDownloader library and treats a silent download
 * as a failure. downloadFile builds and starts a task whose callbacks restart a 3-second timer. If
 * the timer fires, or the task reports an error, onDownloadFailed either retries or reports the
 * failure and passes it to the base class. Completion and failure both go through stopDownload
 * first, so the task is paused and the timer cancelled before anything else runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.liulishuo.filedownloader.u31b9;
import com.liulishuo.filedownloader.u464;
import com.liulishuo.filedownloader.u71c;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * 下载插件
 */
class PluginDownloadLoader extends BaseAdLoader {

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this loader, and the timeout runs on that thread.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler();
    private static final long TIMEOUT_MILLIS = 1000 * 3L;
    private static final int MSG_TIMEOUT = 1;
    private u464 downloadTask;

    PluginDownloadLoader(Context context, PluginListBean plugin, String positionId) {
        super(context, plugin, positionId);
    }

    /**
     * Needs downloadFile to have run first, since it dereferences downloadTask. It pauses the
     * task, passes null to the same ぴ method that received the callback, and cancels the timeout.
     */
    private void stopDownload() {
        downloadTask.pause();
        downloadTask.ぴ(null);
        timeoutHandler.cancelTimer();
    }

    @Override
    void onDownloadFailed(String errorMessage) {
        stopDownload();

        // Because the task was already stopped, a retry starts with no timeout left pending from
        // the failed attempt.
        if (shouldRetry()) {
            LogUtils.logw(StringCodec.decodeText(""), StringCodec.decodeText("") + getPluginInfo());
            retryLoad();
        } else {
            LogUtils.loge(StringCodec.decodeText(""), StringCodec.decodeText("") + getPluginInfo());

            // The event is reported and the failure forwarded to the base class only when
            // shouldRetry() returns false.
            StatisticsReporter.reportEvent(context, getEventName());
            super.onDownloadFailed(errorMessage);
        }
    }

    @Override
    void onDownloadComplete() {
        stopDownload();
        super.onDownloadComplete();
    }

    @Override
    void downloadFile(String url, final String savePathFile) {

        File file = new File(savePathFile);
        final String fileName = file.getName();

        downloadTask = u31b9.ጩ()
                .ℕ(url)
                .setPath(savePathFile)
                .ᚬ(file.getName())
                .ẟ(1000)
                .ͻ(true)
                .त(3)
                .ぴ(new u71c() {
                    // This callback arms the no-progress timer; nothing earlier in the shown code
                    // starts it, so the 3-second window begins here and not at start().
                    @Override
                    protected void ˍ(u464 task) {
                        super.ˍ(task);

                        // 重启超时定时器
                        timeoutHandler.restartTimer();
                    }

                    @Override
                    protected void п(u464 task) {
                        super.п(task);
                        LogUtils.logi(StringCodec.decodeText(""), fileName + StringCodec.decodeText(""));
                        onDownloadComplete();

                    }

                    @Override
                    protected void ሼ(u464 task, int soFarBytes, int totalBytes) {
                        super.ሼ(task, soFarBytes, totalBytes);

                        // Integer division for logging only; for example, 2,500 of 10,999 bytes
                        // logs as 2 of 10.
                        int soFar = soFarBytes / 1000;
                        int total = totalBytes / 1000;

                        LogUtils.logi(StringCodec.decodeText(""), fileName + StringCodec.decodeText("") + soFar + StringCodec.decodeText("") + total + StringCodec.decodeText(""));
                        // 刷新定时器
                        timeoutHandler.restartTimer();
                    }

                    @Override
                    protected void Ṹ(u464 task, Throwable e, int soFarBytes, int totalBytes) {
                        super.Ṹ(task, e, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void ℕ(u464 task, Throwable e) {
                        super.ℕ(task, e);

                        onDownloadFailed(e.getMessage());
                    }
                });

        downloadTask.start();
    }


    /**
     * 下载无进展超时后按失败处理
     */
    private final class TimeoutHandler extends Handler {

        private void restartTimer() {
            // 取消之前的定时器
            removeMessages(MSG_TIMEOUT);
            sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLIS);
        }

        private void cancelTimer() {
            removeMessages(MSG_TIMEOUT);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The timeout calls onLoadTimeout first, then onDownloadFailed, which stops the
                // task and may retry.
                case MSG_TIMEOUT:
                    onLoadTimeout(StringCodec.decodeText(""));
                    onDownloadFailed(StringCodec.decodeText(""));
                    break;
                default:
                    break;
            }
        }
    }
}
