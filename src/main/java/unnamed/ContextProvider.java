/*
 * Static access to the application context, delegated to AppContextHolder, plus two fixed support
 * flags.
 */
package unnamed;

import android.content.Context;

/**
 * Provides access to the application context.
 */
public class ContextProvider {
    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    public static boolean isSupported() {
        // Fixed answer; isUnsupported always returns its opposite.
        return true;
    }

    public static boolean isUnsupported() {
        return false;
    }
}
