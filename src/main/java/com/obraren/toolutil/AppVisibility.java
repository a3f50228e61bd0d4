package com.obraren.toolutil;

/**
 * Whether the app is in the background (set by the process lifecycle observer).
 */
public class AppVisibility {

    private static volatile boolean background;

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    public static boolean isBackground() {
        return background;
    }
}
