// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// view visibility helpers.
package com.obraren.sceneadsdk.adcore.utils.common;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
