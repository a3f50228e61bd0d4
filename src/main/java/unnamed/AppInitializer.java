package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.wifipro.application.WiFiApplication;

/**
 * Start-up of the app-wide helpers, once per process in Application.onCreate.
 */
public class AppInitializer {

    private static WiFiApplication initialized;

    public static synchronized void init() {
        // once per Application (a JVM that runs the tests starts one per test)
        if (initialized == WiFiApplication.Companion.getInstance()) {
            return;
        }
        initialized = WiFiApplication.Companion.getInstance();
        // utilcode's start-up provider is not in the app's manifest, so it starts here: Utils.getApp() and its
        // activity tracking (ActivityUtils.getTopActivity) work from the first activity on.
        Utils.init(WiFiApplication.Companion.getInstance());
    }
}
