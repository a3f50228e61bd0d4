/*
 * Two static on/off switches, loggable and testMode, are read and written through plain getters
 * and setters; both stay false until a setter runs.
 */
package unnamed;

public class DebugFlags {

    private static boolean loggable;
    private static boolean testMode;

    public static boolean getTestMode() {
        return testMode;
    }

    public static boolean getLoggable() {
        return loggable;
    }

    public static void setLoggable(boolean loggable) {
        DebugFlags.loggable = loggable;
    }

    public static void setTestMode(boolean testMode) {
        DebugFlags.testMode = testMode;
    }

}
