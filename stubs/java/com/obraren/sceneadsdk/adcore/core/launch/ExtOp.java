// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: the SDK's launch
// operation, which opens the SDK page that a launch description (JSON) names. The SDK's pages and their
// description format are not part of the stand-in: it logs the request.
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.util.Log;

public final class ExtOp {

    private ExtOp() {
    }

    public static void launch(Context context, String description) {
        Log.i("ExtOp", "launch " + description + " from " + (context == null ? "null" : context.getClass().getName()));
    }
}
