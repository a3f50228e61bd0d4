package com.obraren.toolutil.date;

import java.util.Calendar;

/**
 * Date arithmetic in the device's time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Midnight at the start of the day that {@code timeMillis} falls in. */
    public static long getStartOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
