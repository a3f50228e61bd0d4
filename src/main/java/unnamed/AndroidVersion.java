/*
 * Answers API-level questions by comparing the device's Build.VERSION.SDK_INT with fixed version
 * codes; no instance can be created.
 */
package unnamed;

import android.os.Build;

public class AndroidVersion {

    private AndroidVersion() {

    }

    /**
     * Reports no device as unsupported, whatever its API level.
     */
    public static boolean isUnsupported() {
        return false;
    }

    public static boolean isAtLeastJellyBean_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }


    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
