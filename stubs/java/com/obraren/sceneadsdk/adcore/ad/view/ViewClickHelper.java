// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: its click helper, which
// hands a view's clicks to a listener and drops a second click that comes within half a second of the last one.
package com.obraren.sceneadsdk.adcore.ad.view;

import android.os.SystemClock;
import android.view.View;

public class ViewClickHelper {

    private static final long MIN_INTERVAL_MS = 500;

    private final View view;
    private long lastClick;

    public ViewClickHelper(View view) {
        this.view = view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (lastClick != 0 && now - lastClick < MIN_INTERVAL_MS) {
                return;
            }
            lastClick = now;
            listener.onClick(v);
        });
    }
}
