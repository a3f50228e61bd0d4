/*
 * Promotes a Service to the foreground using a notification built by NotificationUtil. The
 * notification id comes from the KeepAliveHelper daemon settings. The public static strings hold a
 * sync channel name and a daemon service name and action.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

import com.mints.flowbox.hot.NotificationUtil;

public class DaemonForegroundHelper {

    public static String syncChannelName = "账号同步V3";
    public static String daemonServiceName = "com.starbaba.daemon.sync002";
    public static String daemonServiceAction = "com.starbaba.daemon.sync002";

    private static Notification foregroundNotification;

    public static void startForegroundSafely(Service svc, int notificationId) {
        try {
            // The notification is kept in a static field. If it builds as null, startForeground is
            // skipped. Exceptions are swallowed, so the caller cannot tell whether promotion
            // happened.
            foregroundNotification = NotificationUtil.buildNotification();
            if (foregroundNotification != null) {
                int nId = KeepAliveHelper.impl.getSettings().getDaemon().notificationId;
                // fall back to a default id when none is configured
                if (nId == 0) {
                    nId = 88;
                }
                svc.startForeground(nId, foregroundNotification);
            }
        } catch (Exception e) {
        }
    }

}
