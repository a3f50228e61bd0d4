/*
 * Posts notifications through one shared NotificationManager: either plain title-and-text ones or
 * ones with custom RemoteViews. Both paths first register the channel described by
 * NotificationParams, then build from a common builder carrying the icon, auto-cancel, ongoing and
 * defaults settings. After posting, each notification is reported to analytics with the same id
 * and object.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 通知栏处理帮助类，用于发送普通通知和自定义布局的通知
 */
public class NotificationHelper2 {

    private final NotificationManager notificationManager;

    /**
     * The field is volatile so the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private volatile static NotificationHelper2 instance;

    private NotificationHelper2(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper2 getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper2.class) {
                if (instance == null) {
                    // Only the first caller's Context is used to fetch the manager; later contexts
                    // passed here are ignored.
                    instance = new NotificationHelper2(context);
                }
            }
        }
        return instance;
    }

    /**
     * 发送带标题和内容的通知
     * @param needShowSystemTime 是否显示当前时间
     */
    public void showNotification(Context context, final NotificationParams userText, boolean needShowSystemTime) {
        //创建渠道，支持8.0及更高版本
        createChannel(userText);
        //创建Notification.Builder对象
        NotificationCompat.Builder builder = buildBuilder(context, userText);
        //标题
        builder.setContentTitle(userText.getTitle())
                //内容
                .setContentText(userText.getContent());
        if (needShowSystemTime) {
            // Without this, the builder's own default timestamp is kept.
            builder.setWhen(System.currentTimeMillis());
        }

        Notification notification = builder.build();
        // 发送通知
        int notificationId = userText.getNotificationId();
        // Posting again with an id already shown replaces that notification instead of adding a
        // new one.
        notificationManager.notify(notificationId, notification);
        // Analytics is told only after the notification has been posted.
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * 发送自定义样式的通知栏
     */
    public void showCustomNotification(Context context, final NotificationParams userText) {
        //创建渠道，支持8.0及更高版本
        createChannel(userText);
        //创建Notification.Builder对象
        NotificationCompat.Builder builder = buildBuilder(context, userText);
        //使用自定义布局
        builder.setContent(userText.getRemoteViews());
        //创建通知
        Notification notification = builder.build();
        //oppo手机需要单独设置flags
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if ("oppo".equals(manufacturer)) {
            // Assigns the flags outright, replacing whatever the builder set, so the notification
            // is both ongoing and auto-cancel on these devices.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        }
        //发送通知
        int notificationId = userText.getNotificationId();
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * 创建渠道
     */
    private void createChannel(final NotificationParams userText) {
        // Channels exist only from Android 8.0; on older versions nothing is registered and the
        // builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(userText.getChannelId(),
                    userText.getChannelName(),
                    userText.getImportance());
            // Runs on every show, so the channel is registered again each time with the values
            // from the params.
            notificationManager.createNotificationChannel(channel);
        }
    }

    private NotificationCompat.Builder buildBuilder(Context context,
                                                    final NotificationParams userText) {
        //Notification.Builder适配8.0通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, userText.getChannelId())
                //设置小图标
                .setSmallIcon(userText.getSmallIcon())
                //设置点击后是否自动取消
                .setAutoCancel(userText.isAutoCancel())
                //设置频道的ID
                .setChannelId(userText.getChannelId())
                //ongoing（设置不可清除）
                .setOngoing(userText.isOngoing())
                .setDefaults(userText.getDefaults());

        // Priority is set only from Android 7.0, and it reuses the same importance value given to
        // the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(userText.getImportance());
        }

        return builder;
    }
}
