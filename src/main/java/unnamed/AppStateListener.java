package unnamed;

import android.app.Activity;

import com.obraren.tool.utils.LogUtils2;

/**
 * The tool module's listener of the app's foreground/background changes (see AppForegroundTracker): it logs them.
 */
public class AppStateListener implements AppForegroundTracker.LifecycleListener {

    private static final String TAG = "AppState";

    @Override
    public void onAppBackground(Activity from) {
        LogUtils2.debug(TAG, "background from " + name(from));
    }

    @Override
    public void onActivityCreated2(Activity from) {
        LogUtils2.debug(TAG, "created " + name(from));
    }

    @Override
    public void onActivityStarted2(Activity from) {
        LogUtils2.debug(TAG, "foreground with " + name(from));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils2.debug(TAG, "destroyed " + name(activity));
    }

    private static String name(Activity activity) {
        return activity == null ? "-" : activity.getClass().getSimpleName();
    }
}
