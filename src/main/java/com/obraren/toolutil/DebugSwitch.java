package com.obraren.toolutil;

/**
 * Read side of {@link DebugMode} for the tool utilities.
 */
public final class DebugSwitch {

    private DebugSwitch() {
    }

    public static boolean isDebugMode() {
        return DebugMode.isDebug();
    }
}
