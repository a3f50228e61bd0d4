package com.obraren.tool.hi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.ToolHiService;

/**
 * The keep-alive heartbeat: once resumed, it beats every minute on the main thread and hands the number of beats so far
 * to the ToolHi service (heartbeatCall), found through ARouter.
 */
public class HiManager {

    private static final long INTERVAL_MS = 60_000L;
    private static final HiManager INSTANCE = new HiManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            count++;
            ToolHiService service = ARouter.getInstance().navigation(ToolHiService.class);
            if (service != null) {
                service.heartbeatCall(count);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static HiManager getInstance() {
        return INSTANCE;
    }

    /** Starts the heartbeat, or keeps it going when it already runs. */
    public synchronized void resume() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(beat, INTERVAL_MS);
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
