/*
 * Reads the screen width and converts dp to pixels, both from the context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, double dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to nearest: density 2.75 and 10 dp give 27.5 +
        // 0.5, which becomes 28.
        return (int)(metrics.density * dp + 0.5D);
    }
}
