/*
 * Coordinates app downloads for ad items, keeping for each started task a bean and, when asked, a
 * progress notification with a toggle button. startDownload records the bean, then registers once
 * for ZhikeDownloadManager callbacks and for a package-scoped broadcast. Manager callbacks redraw
 * or cancel the notification and hand finished files to the install reminder scan. Button taps
 * come back through actionReceiver, which either restarts or cancels the task. downloadBatch
 * instead runs a filtered list of ads one at a time, starting each download from the previous
 * one's finish callback. downloadBeans and notifyIds are the state shared by all these paths.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.ZhikeAdItem;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadStats;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.SizeUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 芝克广告下载帮助类
 */
public class ZhikeDownloadHelper {

    /**
     * ACTION is both added to the receiver's IntentFilter and set on the button intent, and
     * EXTRA_KEY carries the task id inside that intent; the two sides must stay in step or button
     * taps never reach actionReceiver.
     */
    private final static String ACTION = StringCodec.decodeText("");
    private final static String EXTRA_KEY = StringCodec.decodeText("");

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed helper.
     */
    private static volatile ZhikeDownloadHelper instance;

    private final Context appContext;
    /**
     * Set after the first registration so later startDownload calls skip adding the listener and
     * receiver again.
     */
    private volatile boolean receiverRegistered;
    /**
     * 需要显示为通知的相关下载任务
     */
    private Set<String> notifyIds = new HashSet<>();

    /**
     * 广告计划
     */
    private Map<String, AdPlanDto> adPlans;
    /**
     * 已经添加的下载列表
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * Every callback is keyed by task id and looks the bean up in downloadBeans, so events for
     * tasks never started here do nothing beyond the notification step.
     */
    private EventLogger downloadListener = new EventLogger() {
        @Override
        public void logDebug(String eventId) {
            // logDebug removes the notification, while logWarn and logError below redraw it
            // instead.
            cancelNotification(eventId);
            ZhikeDownloadBean bean = downloadBeans.get(eventId);
            if (bean != null) {
                onDownloadAction(StringCodec.decodeText(""), bean.getPackageName());
            }
        }

        @Override
        public void logInfo(String eventId) {
            // On this callback the notification goes away, the finished file is handed to the
            // install reminder scan, and an install action is reported only if the file exists as
            // a regular file.
            cancelNotification(eventId);
            ZhikeDownloadBean bean = downloadBeans.get(eventId);
            if (bean != null) {
                onDownloadAction(StringCodec.decodeText(""), bean.getPackageName());
                InstallAppData data = new InstallAppData();
                data.setAdSource(StringCodec.decodeText(""));
                data.setPackageName(bean.getPackageName());
                data.setFilePath(ZhikeDownloadManager.getFilePath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(data);

                File file = new File(ZhikeDownloadManager.getFilePath(bean.getDownloadUrl()));
                if (appContext != null && file.exists() && file.isFile()) {
                    onInstallAction(StringCodec.decodeText(""), bean.getPackageName());
                }
            }
        }

        @Override
        public void logWarn(String eventId) {
            // Redraws rather than cancels, so the notification stays up with refreshed labels and
            // progress.
            showNotification(eventId);
            ZhikeDownloadBean bean = downloadBeans.get(eventId);
            if (bean != null) {
                onDownloadAction(StringCodec.decodeText(""), bean.getPackageName());
            }
        }

        @Override
        public void logError(String eventId) {
            showNotification(eventId);
            ZhikeDownloadBean bean = downloadBeans.get(eventId);
            if (bean != null) {
                onDownloadAction(StringCodec.decodeText(""), bean.getPackageName());
            }
        }

        @Override
        public void logLoadFailure(String taskId, int errorCode, long loadDuration) {
            // Throttles redraws to at most one per second per task: with a bean last updated at
            // 5000 ms, a callback at 5800 ms is skipped and one at 6001 ms redraws and stores
            // 6001. The lock is the same one showNotification takes, which is fine because Java
            // monitors are reentrant.
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(taskId);
                if (bean != null) {
                    if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                        showNotification(taskId);
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }
    };
    /**
     * Captured once at construction and passed to setWhen, so every notification shows the same
     * time however often it is redrawn.
     */
    private long startTime = System.currentTimeMillis();
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if(intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(StringCodec.decodeText(""))) {
                    String taskId = intent.getStringExtra(StringCodec.decodeText(""));
                    if (!TextUtils.isEmpty(taskId)) {
                        // -2 is the same status value showNotification uses to swap the button and
                        // state labels. So a tap either restarts the task with null title and
                        // package, or cancels it and redraws the notification with the other
                        // labels.
                        boolean isDownloadStrategy=ZhikeDownloadManager.getDownloadStatus(taskId) == -2;
                        if (isDownloadStrategy) {
                            startDownload(taskId, null, null);
                        } else {
                            ZhikeDownloadManager.getInstance(context).cancelTask(taskId);
                            showNotification(taskId);
                        }
                    }
                }
            }
        }
    };

    /**
     * Keeps only the application context, so the singleton does not hold on to the caller's
     * context.
     */
    private ZhikeDownloadHelper(Context context) {
        this.appContext = context.getApplicationContext();
        // ConcurrentHashMap rejects null keys and values, so putAdPlan with a null package name or
        // plan throws.
        this.adPlans = new ConcurrentHashMap<>();
    }

    private void registerDownloadReceiver() {
        if (!receiverRegistered) {
            // The listener is added before the receiver, and the flag is set only after both steps
            // succeed.
            ZhikeDownloadManager.getInstance(appContext).addListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION);
            // The category must equal the one createPendingIntent adds. RECEIVER_NOT_EXPORTED
            // keeps the receiver from getting broadcasts sent by other apps.
            filter.addCategory(appContext.getPackageName());
            ContextCompat.registerReceiver(appContext, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    /**
     * Double-checked locking means only the first caller's context is used; contexts passed later
     * are ignored.
     */
    public static ZhikeDownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadHelper.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * A task id already present returns early, so the first call's title, package and showNotify
     * choice win, and the start is recorded in stats only once.
     */
    private void addDownloadBean(String taskId, String title, String packageName, boolean showNotify) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(taskId)) {
                return;
            }
            ZhikeDownloadBean bean = new ZhikeDownloadBean(taskId, title, packageName);
            this.downloadBeans.put(taskId, bean);
            if (showNotify) {
                this.notifyIds.add(taskId);
            }
        }
        ZhikeDownloadStats.getInstance().recordDownloadStart(packageName);
    }


    private void showNotification(String taskId) {
        synchronized (downloadBeans) {
            // The labeled block lets both guard checks jump to the end while still inside the
            // synchronized section. Only tasks that are listed in notifyIds and have a bean get
            // drawn.
            nextBlock: {
                if (!notifyIds.contains(taskId)) {
                    break nextBlock;
                }

                final ZhikeDownloadBean bean = downloadBeans.get(taskId);
                if (bean == null) {
                    break nextBlock;
                }
                try {
                    final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,StringCodec.decodeText(""));
                final RemoteViews contentView=new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                    builder.setAutoCancel(false)
                        .setCustomContentView(contentView)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringCodec.decodeText(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                    contentView.setTextViewText(R.id.download_name, bean.getAppName());
                long total= ZhikeDownloadManager.getTotalBytes(taskId);
                long curr=ZhikeDownloadManager.getCurrentBytes(taskId);
                    contentView.setTextViewText(R.id.download_size_info, String.format(StringCodec.decodeText(""), SizeUtils.formatSize(curr,1), SizeUtils.formatSize(total,1)));
                    // The bar has a fixed maximum of 100, so getProgress is read as a percentage.
                    contentView.setProgressBar(R.id.download_notification_progressbar, 100, ZhikeDownloadManager.getProgress(taskId),false);
                    int status= ZhikeDownloadManager.getDownloadStatus(taskId);
                String buttonLabel=StringCodec.decodeText("");
                String stateLabel=StringCodec.decodeText("");
                    // The default labels hold for every status except -2, which gets the other
                    // pair.
                    if (status == -2) {
                        buttonLabel = StringCodec.decodeText("");
                        stateLabel = StringCodec.decodeText("");
                    }
                    contentView.setTextViewText(R.id.download_state, stateLabel);
                    contentView.setTextViewText(R.id.pause_btn, buttonLabel);
                    // The pending intent is rebuilt on each redraw; FLAG_UPDATE_CURRENT makes the
                    // existing one take the new extras.
                    contentView.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(taskId));

                final Notification notify=builder.build();
                final NotificationManager manager = (NotificationManager) appContext.getSystemService(StringCodec.decodeText(""));
                    // The channel is created on every redraw from Android O on. Creating a channel
                    // whose id already exists does not make a second channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(StringCodec.decodeText(""),
                                StringCodec.decodeText(""),NotificationManager.IMPORTANCE_LOW);
                        channel.enableVibration(false);
                        manager.createNotificationChannel(channel);
                    }
                // The same per-task id is used here, in cancelNotification and in
                // createPendingIntent, so a redraw replaces the task's notification instead of
                // adding one.
                int notifyId= ZhikeDownloadManager.getNotificationId(taskId);
                    manager.notify(notifyId, notify);
                    PushAutoTrackHelper.onNotify(manager, notifyId, notify);
            }catch(Exception e) {
                // Any failure is printed and swallowed, so a notification problem never escapes
                // into the download callback that triggered it.
                e.printStackTrace();
            }
            }
        }
    }

    /**
     * Does not consult notifyIds; cancelling an id that was never posted has no effect.
     */
    private void cancelNotification(String taskId) {
        try {
        final NotificationManager manager = (NotificationManager) appContext.getSystemService(StringCodec.decodeText(""));
        int notifyId = ZhikeDownloadManager.getNotificationId(taskId);
            manager.cancel(notifyId);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent createPendingIntent(String taskId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY, taskId);
        intent.setAction(ACTION);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        // Derives the request code from the notification id shifted right by two, for example id
        // 1000 gives 250.
        int requestCode= ZhikeDownloadManager.getNotificationId(taskId)>>2;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets FLAG_IMMUTABLE from Android M on; targets of Android 12 and later must declare
            // mutability on every PendingIntent.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Tracking hooks wrap the real getBroadcast call on both sides.
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, flags);
        PendingIntent action = PendingIntent.getBroadcast(appContext, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(action, appContext, requestCode, intent, flags);
        return action;
    }

    /**
     * 保存广告计划
     */
    public void putAdPlan(String packageName, AdPlanDto adDto) {
        // One plan per package name; a later plan replaces the earlier one.
        this.adPlans.put(packageName, adDto);
    }

    //安装相关
    public boolean installAdPlan(String packageName) {
        // Returns true only when a plan was stored for the package. It then reports an install
        // action but does not install anything itself.
        AdPlanDto dto = adPlans.get(packageName);
        if (dto != null) {
            onInstallAction(StringCodec.decodeText(""), packageName);
            return true;
        }
        return false;
    }


    /**
     * 开始下载
     */
    public void startDownload(String taskId, String title, String packageName, boolean showNotify) {
        LogUtils.logi(null,StringCodec.decodeText("")+packageName+StringCodec.decodeText("")+taskId);
        // The bean is added before registration so that any callback can already find it.
        addDownloadBean(taskId, title, packageName, showNotify);
        registerDownloadReceiver();
        //处理APK已经安装的情况,直接打开APP
        if(DeviceUtils.isInstalled(appContext,packageName)){
            DeviceUtils.launchApp(appContext,packageName);
            onDownloadAction(StringCodec.decodeText(""), packageName);
            return;
        }
        //检查文件是否已经下载
        if (!ZhikeDownloadManager.isFileDownloaded(taskId)) {
            ZhikeDownloadManager.getInstance(appContext).addTask(taskId, title, false);
            ToastUtils2.createToast(appContext, StringCodec.decodeText(""), Toast.LENGTH_SHORT).show();
        }
        else {
            //文件已经下载直接安装
            File file=new File(ZhikeDownloadManager.getFilePath(taskId));
            DeviceUtils.installApk(appContext,file);
            onInstallAction(StringCodec.decodeText(""), packageName);
            InstallAppData data = new InstallAppData();
            data.setAdSource(StringCodec.decodeText(""));
            data.setPackageName(packageName);
            data.setFilePath(ZhikeDownloadManager.getFilePath(taskId));
            InstallReminderManager.getInstance().scan(data);
        }
    }

    /**
     * Takes packageName before title and forwards them in the other order, always with showNotify
     * false, so tasks started this way never get a notification.
     */
    public void startDownload(String taskId, String packageName, String title) {
        startDownload(taskId, title, packageName, false);
    }

    public void reportEvent(String eventName,ZhikeAdItem item) {
        // All exceptions are swallowed, including the one from a null item, so reporting never
        // interrupts a batch.
        try{
            Map<String, Object> customData = new HashMap<>();
            customData.put(StringCodec.decodeText(""), eventName);
            customData.put(StringCodec.decodeText(""), item.getPackageName());
            AdStatReporter.getInstance(appContext).reportAdLoadFailure(item.getAdType(),item.getAdId(),item.getPosition(),customData);
        } catch (Exception e){
        }
    }

    /**
     * 批量下载
     */
    public void downloadBatch(List<ZhikeAdItem> ads, int maxCount) {

        List<ZhikeAdItem> selected = new ArrayList<>();
        StringBuilder skiList = new StringBuilder();
        StringBuilder selectList = new StringBuilder();
        for (ZhikeAdItem ad : ads) {
            skiList.append(StringCodec.decodeText(""));
            skiList.append(ad.getPackageName());
            skiList.append(StringCodec.decodeText(""));
            // An ad is picked only while fewer than maxCount are chosen, it is not already
            // tracked, it is not installed and its file is not already downloaded. Any ad failing
            // one test is logged as skipped.
            if (selected.size() < maxCount&& //保证不超过最大数量限制
                    !downloadBeans.containsKey(ad.getDownloadUrl())&&//保证已经添加下载的APP不会被重复添加
                    !DeviceUtils.isInstalled(appContext, ad.getPackageName()) && //保证已经安装的APP不会被处理
                    !ZhikeDownloadManager.isFileDownloaded(ad.getDownloadUrl())) { //保证多次请求广告的时候已下载的APP不会被再次下载
                selected.add(ad);
                selectList.append(StringCodec.decodeText(""));
                selectList.append(ad.getPackageName());
                selectList.append(StringCodec.decodeText(""));
                selectList.append(ad.getDownloadUrl());
                selectList.append(StringCodec.decodeText(""));
            } else {
                LogUtils.logw(null,StringCodec.decodeText("")+ad.getPackageName());
            }
        }
        LogUtils.logw(null,StringCodec.decodeText("")+maxCount+StringCodec.decodeText("")+skiList.toString());
        // Returns before any download starts when nothing qualified, which also guarantees that
        // selected.get(0) below exists.
        if (selected.size() == 0) {
            LogUtils.logw(null,StringCodec.decodeText(""));
            return;
        } else {
            LogUtils.logi(null,StringCodec.decodeText("")+selected.size()+StringCodec.decodeText("")+selectList.toString());
        }

        // One listener drives the whole batch in sequence, with index pointing at the ad that just
        // finished. With three ads: the first is started below, the finishes at index 0 and 1
        // start ads 1 and 2, and the finish at index 2 only logs the end.
        BaseDownloadTask.FinishListener listener = new BaseDownloadTask.FinishListener() {
            private int index=0;
            @Override
            public void over(BaseDownloadTask t) {
                t.ଯ(this);
                t.ぴ(null);
                // Both branches log the finished task and report an event for selected.get(index);
                // only the logged and reported text differs.
                if(t.Ộ(999)!=null){
                    LogUtils.loge(null,StringCodec.decodeText("")+index+StringCodec.decodeText("")+t.getTag()+StringCodec.decodeText("")+ t.getPath());
                    ZhikeAdItem ad = selected.get(index);
                    reportEvent(StringCodec.decodeText(""),ad);
                } else{
                    LogUtils.logi(null,StringCodec.decodeText("")+index+StringCodec.decodeText("")+t.getTag()+StringCodec.decodeText("")+ t.getPath());
                    ZhikeAdItem ad = selected.get(index);
                    reportEvent(StringCodec.decodeText(""),ad);
                }
                // Moves on to the next ad, which is downloaded with this same listener so the
                // chain carries on.
                index++;
                if(index<selected.size()) {
                    ZhikeAdItem ad = selected.get(index);
                    LogUtils.logi(null,StringCodec.decodeText("")  + index + StringCodec.decodeText("") + ad.getPackageName() + StringCodec.decodeText("") + ad.getDownloadUrl());
                    reportEvent(StringCodec.decodeText(""), ad);
                    ZhikeDownloadManager.getInstance(appContext).download(ad.getDownloadUrl(), ad.getPackageName(),this);
                } else {
                    LogUtils.logi(null,StringCodec.decodeText("") + index+StringCodec.decodeText(""));
                }
            }
        };
        ZhikeAdItem ad = selected.get(0);
        LogUtils.logi(null,StringCodec.decodeText("")+ad.getPackageName()+StringCodec.decodeText("")+ad.getDownloadUrl());
        // Starts only the first ad; the listener starts each of the rest after the one before it
        // finishes.
        ZhikeDownloadManager.getInstance(appContext).download(ad.getDownloadUrl(), ad.getPackageName(), listener);

    }


    /**
     * Empty body, so every download action reported in this class stops here without further
     * effect.
     */
    public void onDownloadAction(String actinoType, String packageName){
    }


    /**
     * Empty body, so install actions reported above have no effect beyond the call.
     */
    public void onInstallAction(String actinoType, String packageName){
    }
}
