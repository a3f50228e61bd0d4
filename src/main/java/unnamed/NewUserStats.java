package unnamed;

/**
 * Analytics of the new-user flow.
 */
public class NewUserStats {

    public static void onSpeedUpStarted() {
        TrackingEvents.logNewbieStart();
    }

    public static void reportWallpaperResult(boolean set) {
        TrackingEvents.logWallpaperSet(set);
    }
}
