/*
 * Returns the display width in pixels, taken from the system resources' metrics.
 */
package com.obraren.toolutil.screen;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


}
