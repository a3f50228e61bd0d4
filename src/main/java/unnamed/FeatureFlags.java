package unnamed;

public class FeatureFlags {

    public static boolean debugEnabled;

    public static boolean traceEnabled;

    /** Free-WiFi video push flow: the home screen shows its tip and pauses or resumes the video. */
    public static boolean freeWifiEnabled;

}
