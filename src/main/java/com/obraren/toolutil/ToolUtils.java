package com.obraren.toolutil;

import com.obraren.tool.network.ApiEndpoints;

/**
 * App-wide checks of the tool module.
 */
public final class ToolUtils {

    private ToolUtils() {
    }

    /** True once a login has left the server's access token in the settings. */
    public static boolean isLoggedIn() {
        return !ApiEndpoints.getAccessToken().isEmpty();
    }
}
