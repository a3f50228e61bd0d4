package unnamed;

/**
 * Analytics of the live-wallpaper picker.
 */
public class WallpaperStats {

    public static final String EVENT = "wallpaper";

    public static void onPickerLaunched() {
        EventTracker.logAndTrack(EVENT, "picker_launched");
    }

    public static void onWallpaperSet() {
        EventTracker.logAndTrack(EVENT, "wallpaper_set");
    }

    public static void onWallpaperNotSet() {
        EventTracker.logAndTrack(EVENT, "wallpaper_not_set");
    }
}
