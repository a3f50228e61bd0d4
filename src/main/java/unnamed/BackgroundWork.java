package unnamed;

import com.obraren.toolutil.log.LogHelper;

/**
 * Work tied to the app going to the background and coming back (ColdStartSplashCallbacks): keeps when the app went
 * to the background and how long it stayed there.
 */
public class BackgroundWork {

    private static final BackgroundWork INSTANCE = new BackgroundWork();

    private volatile boolean inForeground;
    private volatile long backgroundSince = -1L;

    public static BackgroundWork getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        inForeground = true;
        if (backgroundSince > 0) {
            LogHelper.debug(this, "back after " + (System.currentTimeMillis() - backgroundSince) + " ms");
        }
    }

    public void onBackground() {
        inForeground = false;
        backgroundSince = System.currentTimeMillis();
    }
}
