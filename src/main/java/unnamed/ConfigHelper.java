/*
 * Static shortcuts that each look up IdentifierClient for the given context and forward one call,
 * returning its result unchanged. No client reference is kept here; each call asks getInstance
 * again.
 */
package unnamed;

import android.content.Context;

public class ConfigHelper {

    public static boolean isConfigEnabled(Context context) {
        return IdentifierClient.getInstance(context).isEnabled();
    }

    public static String getConfigValue(Context context, String key) {
        return IdentifierClient.getInstance(context).getValue(key);
    }

    public static String getConfigId(Context context) {
        return IdentifierClient.getInstance(context).getId();
    }

    public static String getConfigKey(Context context) {
        return IdentifierClient.getInstance(context).getKey();
    }

    public static String getConfigItem(Context context, String key) {
        return IdentifierClient.getInstance(context).getItem(key);
    }
}
