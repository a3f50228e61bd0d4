package unnamed;

import android.app.Activity;

import com.obraren.app.AppConfig;

/**
 * Tells the app's own screens from the outside-app (OA) screens that the keep-alive component puts into the app's
 * package (com.rentetec.wifi.comet.*, e.g. the lock-screen activities named in AppConfig).
 */
public class ActivityChecker {

    /** An OA activity: one of the proxy activities in the application id's package. */
    public static boolean isOaActivity(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith(AppConfig.APP_PACKAGE_NAME + ".");
    }

    /** The OA lock-screen activities (AppConfig.LAUNCH_ACTIVITY / STARTUP_ACTIVITY). */
    public static boolean isSongLoScActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getName();
        return name.equals(AppConfig.LAUNCH_ACTIVITY) || name.equals(AppConfig.STARTUP_ACTIVITY);
    }
}
