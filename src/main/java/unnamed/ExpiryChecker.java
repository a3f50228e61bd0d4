/*
 * Keeps named timestamps in TimeStore and reports a name as expired once more than 48 hours have
 * passed since its saved time.
 */
package unnamed;

import com.obraren.tool.utils.TimeStore;

public class ExpiryChecker {
    /**
     * 1000 × 3600 × 48 = 172,800,000 ms; the L suffix keeps the product in long arithmetic.
     */
    private static final long TWO_DAYS_MILLIS = 1000L * 3600L * 48L;

    public static boolean isExpired(String name) {
        return System.currentTimeMillis() - getTimestamp(name) > TWO_DAYS_MILLIS;
    }

    public static long getTimestamp(String name) {
        return TimeStore.getLong(name);
    }

    public static void saveTimestamp(String name) {
        TimeStore.putLong(name, System.currentTimeMillis());
    }
}
