// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its activity starter,
// which starts an activity and reports whether the system took the intent.
package com.obraren.sceneadsdk.base.utils.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
