package com.obraren.tool.utils;

import java.util.Map;

/**
 * Map checks.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
