package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts of the speed gauge: whole numbers, e.g. 64.06 shows as "64".
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(float value) {
        return new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
