package unnamed;

/**
 * Feature switches of this build.
 */
public class FeatureConfig {

    /** Whether the free-WiFi push flow (opened from outside the app) is on. */
    public static boolean freeWiFiEnabled = true;
}
