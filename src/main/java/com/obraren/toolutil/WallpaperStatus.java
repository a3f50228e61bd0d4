package com.obraren.toolutil;

/**
 * Whether the app's live wallpaper is on screen now (set by its engine).
 */
public class WallpaperStatus {
    public static volatile boolean wallpaperVisible;
}
