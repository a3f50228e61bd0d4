package unnamed;

/**
 * Whether the launch screen skips its splash ad and goes straight on: it does while ads are
 * blocked (audit mode).
 */
public class LaunchPolicy {

    public static boolean shouldSkipSplash() {
        return AppContextHolder.isAdBlocked();
    }
}
