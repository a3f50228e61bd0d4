package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.wifipro.application.WiFiApplication;

/**
 * Start-up of the app-wide helpers, in Application.onCreate. Utils.init keeps one application: a call
 * with the same one does nothing, one with a new application (a new run of the app in the same JVM,
 * as under Robolectric) moves its activity tracking to it.
 */
public class AppInitializer {

    public static synchronized void init() {
        // utilcode's start-up provider is not in the app's manifest, so it starts here: Utils.getApp() and its
        // activity tracking (ActivityUtils.getTopActivity) work from the first activity on.
        Utils.init(WiFiApplication.Companion.getInstance());
    }
}
