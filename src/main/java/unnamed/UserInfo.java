/*
 * Holds process-wide user flags and a label in static fields, which are lost when the process
 * ends. It also stores the day of the year in preferences so it can tell whether the day has
 * changed since markToday was last called.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.tool.utils.PrefsUtil;

import java.util.Calendar;

public class UserInfo {
    private static final String dayKey = StringCodec.decodeText("");
    private static String label;
    private static boolean enabled;
    private static boolean ready;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getLabel() {
        return label;
    }

    public static boolean isDayChanged() {
        // True until markToday has run; a missing value reads as 0, which never matches a day of
        // year in the range 1 to 366.
        return PrefsUtil.getInt(dayKey, 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static void setLabel(String label) {
        UserInfo.label = label;
    }

    public static void setEnabled(boolean enabled) {
        UserInfo.enabled = enabled;
    }

    public static void markToday() {
        // Call this after acting on a day change so isDayChanged returns false for the rest of the
        // day.
        PrefsUtil.putInt(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setReady(boolean ready) {
        UserInfo.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }
}
