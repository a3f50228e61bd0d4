// Stand-in for the keep-alive library's settings (net.settings), served by no registry: a counter kept per day
// under a key; the app only creates them (StatPrefs keeps one per key).
package net.settings;

import android.content.Context;

public class DailyCounter {

    private final Context context;
    private final String key;

    public DailyCounter(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
