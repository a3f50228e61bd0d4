package com.obraren.tool.utils;

import unnamed.LocalRecordStore;

/**
 * Reloads the values that the debug panel rewrote in the local record files (device id and the
 * like), so that the app uses them from now on.
 */
public final class SettingsRefreshUtils {

    private SettingsRefreshUtils() {
    }

    public static void refresh() {
        LocalRecordStore.refreshCache();
    }
}
