package com.obraren.tool.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Keeps named timestamps (milliseconds) across runs.
 */
public class TimeStore {

    private static final String STORE_NAME = "time_store";

    /** The stored value, or 0 when nothing is stored under this name. */
    public static long getLong(String name) {
        return SPUtils.getInstance(STORE_NAME).getLong(name, 0L);
    }

    public static void putLong(String name, long value) {
        SPUtils.getInstance(STORE_NAME).put(name, value, true);
    }
}
