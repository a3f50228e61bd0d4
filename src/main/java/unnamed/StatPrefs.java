/*
 * Keeps process-wide DailyCounter objects, one per key, and reads or writes ints and an operation
 * timestamp in the private "ATAT" preferences file. getCounter caches counters in a static map, so
 * repeat calls with the same key share one instance. The other methods open the preferences file
 * on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import net.settings.DailyCounter;

public class StatPrefs {

    private final static Map<String, DailyCounter> COUNTERS = new HashMap<>(8);

    private static final String PREF_NAME = "ATAT";
    private static final String KEY_OP = "at_op";


    public static DailyCounter getCounter(Context context, String key) {
        synchronized (StatPrefs.class) {
            synchronized (StatPrefs.class) {
                // The lookup and the insert both run under the class lock, so two threads asking
                // for a new key get the same counter. That counter is built with the context from
                // the first call for its key.
                DailyCounter dailyCounter = COUNTERS.get(key);
                if (dailyCounter == null) {
                    dailyCounter = new DailyCounter(context, key);
                    COUNTERS.put(key, dailyCounter);
                }
                return dailyCounter;
            }
        }
    }

    public static int getInt2(Context context, String prefKey, int defaultValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(prefKey, defaultValue);
    }

    public static void saveOpTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();

        // Stores wall-clock milliseconds. apply writes to disk asynchronously, so the value shows
        // in memory at once but may not yet be persisted.
        editor.putLong(KEY_OP, System.currentTimeMillis());
        editor.apply();
    }

    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }
}
