// Test-run stand-in for android.app.wallpaper.WallpaperDescription (Android 16, API 36): Robolectric
// 4.18.1's ShadowWallpaperManager names this class in its methods, so loading the shadow on SDK 35
// (robolectric.properties) needs it present; no code here uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
