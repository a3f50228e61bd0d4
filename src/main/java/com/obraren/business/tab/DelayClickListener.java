package com.obraren.business.tab;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a repeated click on the same view within {@link #MIN_INTERVAL_MS}.
 */
public abstract class DelayClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL_MS = 500;

    private View lastView;
    private long lastClickTime;

    public abstract void onDelayClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (v == lastView && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastView = v;
        lastClickTime = now;
        onDelayClick(v);
    }
}
