package com.obraren.toolutil;

/**
 * Switch of the tool utilities' optional output (toasts shown "if enabled"); off unless the app turns it on.
 */
public class ToolUtilConfig {

    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
