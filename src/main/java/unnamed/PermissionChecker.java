package unnamed;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Whether the keep-alive has what it needs to stay in the background: the app may post its notification.
 */
public class PermissionChecker {

    public static boolean isGranted() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }
}
