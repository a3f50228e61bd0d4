package com.obraren.toolutil;

/**
 * The app's debug switch, set once at start from the application's DEBUG constant.
 */
public final class DebugMode {

    private static volatile boolean debug;

    private DebugMode() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
