/*
 * Helpers for the app's live wallpaper. One checks whether the system's current live wallpaper is
 * ResetWallpaperService from this package. Another builds an intent that opens the system live
 * wallpaper chooser with that service preselected. getInstance lazily creates one shared instance
 * without synchronization.
 */
package com.obraren.business.module.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContextHolder;

public class WallpaperHelper {

    private static WallpaperHelper instance;

    public static WallpaperHelper getInstance() {
        if (instance == null) {
            instance = new WallpaperHelper();
        }
        return instance;
    }

    public static boolean isActiveWallpaper(Context context) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager != null) {
            final WallpaperInfo info = wallpaperManager.getWallpaperInfo();

            // Service and package names are compared ignoring case; a null info, as for a static
            // wallpaper, gives false.
            if (info != null && context != null &&
                    ResetWallpaperService.class.getName().equalsIgnoreCase(info.getServiceName()) &&
                    context.getPackageName().equalsIgnoreCase(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    public Intent createPickerIntent() {
        final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The caller must start this intent; the system screen then previews the service and the
        // user confirms it.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(AppContextHolder.getContext(), ResetWallpaperService.class));
        return intent;
    }
}
