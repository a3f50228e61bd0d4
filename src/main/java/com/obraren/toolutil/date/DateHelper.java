package com.obraren.toolutil.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /** Today in the device's time zone, as yyyy-MM-dd. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
