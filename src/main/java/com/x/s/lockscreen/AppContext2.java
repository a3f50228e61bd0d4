package com.x.s.lockscreen;

import android.content.Context;
import android.view.View;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The lock-screen module's helpers: the application it runs in, and whether a touch falls on a view. */
final class AppContext2 {

    private AppContext2() {
    }

    static Context getContext() {
        return SceneAdSdk.getApplication();
    }

    /** True when the screen point (x, y) lies within the view's bounds on screen. */
    static boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
