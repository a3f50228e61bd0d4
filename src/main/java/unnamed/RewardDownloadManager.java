/*
 * A singleton that tracks download tasks keyed by task id, plus one Controller per adapter key,
 * all sharing one StringCallback. Each callback writes a status onto the task it finds under the
 * string it received: -1 on load, -2 on fail, 0 on skip. It does this under the instance lock,
 * posts listener dispatch to the main thread and sends a statistics event. onPackageInstalled sets
 * status 1 on matching tasks. Observers get a snapshot of all tasks after an add or remove, while
 * listeners get only the changed task. A foreground event shows at most two TaskDialogs per
 * package for failed tasks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDownloadManager {
    // 单例实例
    private static volatile RewardDownloadManager instance;

    private static final String logTag = StringCodec.decodeText("");
    // 下载任务，按任务id存放
    private Map<String, DownloadTask> downloadTasks = new HashMap<>();
    // 下载器绑定
    private Map<String, Controller> downloaders = new HashMap<>();
    // 监听列表
    private List<TaskListener> listeners = new LinkedList<>();
    // 下载回调
    private StringCallback taskCallback = new StringCallback() {
        @Override
        public void onLoad(String packageName) {
            // reportStatus has no case for -1, so a load reports the default state string.
            updateStatus(packageName, -1);
        }

        @Override
        public void onFail(String packageName) {
            // showInstallDialog looks for this -2 status when the app comes back to the
            // foreground.
            updateStatus(packageName, -2);
            if (downloadTasks.get(packageName) != null) {
                // The failure toast appears only if the string is a key in downloadTasks. It is
                // posted to run on the main thread.
                ThreadUtils2.runOnMainThread(() -> ToastUtils2.createToast(SceneAdSdk.getApplication(), StringCodec.decodeText(""), Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void onSkip(String packageName) {
            updateStatus(packageName, 0);
            LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText(""));
            if(downloadTasks.get(packageName) != null){
                LogUtils.logi(StringCodec.decodeText(""), StringCodec.decodeText(""));
                // This toast is delayed 250 ms and uses LENGTH_LONG, unlike the failure toast.
                ThreadUtils2.runOnMainThreadDelayed(() -> ToastUtils2.createToast(SceneAdSdk.getApplication(), StringCodec.decodeText(""), Toast.LENGTH_LONG).show(), 250);
            }

        }

        @Override
        public void onClose(String packageName) {

        }
    };
    // 监听回调列表
    private List<TaskObserver> observers = new LinkedList<>();
    // 目标包名对应显示弹框次数
    private Map<String, Integer> dialogShownCounts = new HashMap<>();

    private RewardDownloadManager() {
        // Registering here is what lets handleChangeForeground receive
        // NotifyChangeForegroundEvent.
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }

    private void dispatchTaskUpdate(DownloadTask task) {
            // Iterates the listener list directly. updateStatus calls it from the main thread,
            // outside the instance lock.
            for (TaskListener listener : listeners) {
                listener.onTaskChanged(task);
            }

    }

    /**
     * synchronized on the same monitor that guards the task map and dialogShownCounts.
     */
    private synchronized void showInstallDialog() {
        // 获取顶层activity
        Activity topActivity = SceneAdSdk.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // 获取所有任务
        Collection<DownloadTask> tasks = getTasks();
        if (tasks == null) {
            return;
        }
        for (DownloadTask task : tasks) {
            // Only failed tasks (-2) that have a package name qualify.
            if (task.getStatus() == -2) {
                if (!TextUtils.isEmpty(task.getPackageName())) {
                    // 判断展示次数
                    Integer amount = dialogShownCounts.get(task.getPackageName());
                    if (amount == null) {
                        amount = 0;
                    }

                    // Caps dialogs at two per package. Counts 0 and 1 pass, so a third foreground
                    // event for the same failed package shows nothing.
                    if (amount < 2) {
                        new TaskDialog(topActivity).show();
                        amount++;
                        dialogShownCounts.put(task.getPackageName(), amount);
                        // Returns after one dialog, so a foreground event shows at most one dialog
                        // even when several tasks have failed.
                        return;
                    }
                }
            }
        }
    }

    public static RewardDownloadManager getInstance() {
        if (instance == null) {
            synchronized (RewardDownloadManager.class) {
                if (instance == null) {
                    instance = new RewardDownloadManager();
                }
            }
        }
        return instance;
    }

    private void reportStatus(String id, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringCodec.decodeText(""), id);
        String state = StringCodec.decodeText("");
        // Statuses 0 and -1 keep the initial state value; only -2, 1 and 2 get their own.
        switch (status) {
            case -2:
                state = StringCodec.decodeText("");
                break;
            case 1:
                state = StringCodec.decodeText("");
                break;
            case 2:
                state = StringCodec.decodeText("");
                break;
        }
        params.put(StringCodec.decodeText(""), state);
        StatisticsTracker.getTracker(SceneAdSdk.getApplication()).track(StringCodec.decodeText(""), params);
    }

    private void updateStatus(String packageName, int status) {
        // The lock covers the lookup, status write and report. Listener dispatch runs later on the
        // main thread.
        synchronized (this) {
            DownloadTask task = downloadTasks.get(packageName);
            if (task != null) {
                task.setStatus(status);
                ThreadUtils2.runOnMainThread(() -> {
                    // 通知监听者
                    dispatchTaskUpdate(task);
                });
                // 上报
                reportStatus(task.getAppName(), status);
            }
        }
    }

    private void scheduleNotifyObservers() {
        // Notification is posted, so observers run after the caller's synchronized block ends.
        ThreadUtils2.runOnMainThread(this::notifyTaskObservers);
    }

    private void notifyTaskObservers() {
        // Copies the values so each observer gets a list that later map changes cannot alter.
        List<DownloadTask> tasks = new LinkedList<>(downloadTasks.values());
        for (TaskObserver observer : observers) {
            observer.onTasksChanged(tasks);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event) {
        if (event == null) return;
        // Only what == 1 triggers the failed-task dialog check.
        if (event.getWhat() == 1) {
            showInstallDialog();
        }
    }

    /**
     * 加入下载任务
     */
    public void addTask(DownloadTask task) {
        if (task != null) {
            synchronized (this) {
                // One downloader per adapter key, created the first time the key appears and wired
                // to the shared taskCallback; later tasks reuse it.
                String platform = task.getAdapterKey();
                if (downloaders.get(platform) == null) {
                    Controller downloader = AdapterFactory.create(platform);
                    downloader.setTarget(taskCallback);
                    downloaders.put(platform, downloader);
                }
                // A task whose id is already present is not replaced, but observers are still
                // notified.
                if (!downloadTasks.containsKey(task.getId())) {
                    downloadTasks.put(task.getId(), task);
                }
                scheduleNotifyObservers();
            }
        }
    }

    /**
     * 添加监听者
     */
    public void addListener(TaskListener listener) {
        if (listener != null) {
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }
    /**
     * 移除任务
     */
    public void removeTask(String packageName) {
        synchronized (this) {
            downloadTasks.remove(packageName);
            scheduleNotifyObservers();
        }
    }
    /**
     * 移除监听者
     */
    public void removeListener(TaskListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    public Collection<DownloadTask> getTasks() {
        synchronized (this) {
            // Returns the map's live values view, not a copy. The lock covers only fetching it, so
            // callers iterating it need the same lock, as showInstallDialog has.
            return downloadTasks.values();
        }
    }

    public DownloadTask getTask(String id) {
        // Reads the map without taking the lock.
        return downloadTasks.get(id);
    }

    /**
     * 应用安装后更新对应任务状态
     */
    public void onPackageInstalled(String packageName) {
        synchronized (this) {
            // Marks every task whose package name matches. updateStatus re-enters the monitor this
            // thread already holds, which Java allows.
            for (Map.Entry<String, DownloadTask> entry : downloadTasks.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task != null && TextUtils.equals(task.getPackageName(), packageName)) {
                    updateStatus(entry.getKey(), 1);
                    // The toast shows only if packageName itself is also a key in downloadTasks.
                    if(downloadTasks.get(packageName) != null){
                        ThreadUtils2.runOnMainThread(() -> ToastUtils2.createToast(SceneAdSdk.getApplication(), StringCodec.decodeText(""), Toast.LENGTH_SHORT).show());
                    }
                }
            }
        }
    }

    /**
     * 取消任务
     */
    public void cancelTask(DownloadTask task) {
        if (task != null) {
            removeTask(task.getId());
        }
    }

    /**
     * An observer that is already registered is not added a second time.
     */
    public void addObserver(TaskObserver observer) {
        if (observer != null) {
            synchronized (this) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            }
        }
    }
    /**
     * 校验任务id（当前无处理）
     */
    public void validateTask(DownloadTask task) {
        if (task != null) {
            if (TextUtils.isEmpty(task.getId())) {
            }
        }
    }

    public void removeObserver(TaskObserver observer) {
        if (observer != null) {
            synchronized (this) {
                observers.remove(observer);
            }
        }
    }
}
