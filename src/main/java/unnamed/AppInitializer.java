package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.obraren.wifipro.application.WiFiApplication;

/**
 * Start-up of the app-wide helpers, once per Application in Application.onCreate (one per process on a device;
 * a Robolectric run makes one per test, in the same classes, so the helpers follow the current one).
 */
public class AppInitializer {

    private static Application initializedFor;

    public static synchronized void init() {
        Application app = WiFiApplication.Companion.getInstance();
        if (app == initializedFor) {
            return;
        }
        initializedFor = app;
        // utilcode's start-up provider is not in the app's manifest, so it starts here: Utils.getApp() and its
        // activity tracking (ActivityUtils.getTopActivity) work from the first activity on.
        Utils.init(app);
    }
}
