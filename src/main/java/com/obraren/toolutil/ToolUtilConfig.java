package com.obraren.toolutil;

/**
 * Switch of the tool utilities' optional output (toasts shown "if enabled"): on in debug mode.
 */
public class ToolUtilConfig {

    public static boolean isEnabled() {
        return DebugSwitch.isDebugMode();
    }
}
