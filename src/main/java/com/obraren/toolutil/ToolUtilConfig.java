package com.obraren.toolutil;

/**
 * Switches of the toolutil module: its debug-only helpers (e.g. ToastUtils3.showToastIfEnabled) work in debug mode only.
 */
public class ToolUtilConfig {

    public static boolean isEnabled() {
        return DebugMode.isDebug();
    }
}
