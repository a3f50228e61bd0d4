package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (API 36)
 * class in its fields and methods, and the SDK 35 android-all jar that the tests run on (SDK 36
 * needs Java 21) lacks it, so WallpaperManager could not be initialised under Robolectric. This
 * empty class lets that shadow load; no code of the app or of the tests uses it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
