/*
 * One-shot timer that restarts on each start. start cancels any pending Timer and schedules one
 * task that calls idleHandler.resume after a delay, in milliseconds, taken from
 * idleHandler.currentTime(). stop cancels without firing. isRunning reports whether the task has
 * run since the last start or stop. The cancelled flag keeps a task that is already running from
 * calling resume after a cancel.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * idle定时器，每次start时重新开始计时
 *
 */
final class IdleTimer implements Startable {

    private Timer timer;
    private boolean cancelled = false;
    private boolean fired = false;
    private final Clock idleHandler;

    IdleTimer(@NonNull Clock idleHandler) {
        this.idleHandler = idleHandler;
    }

    @Override
    public boolean isRunning() {
        return fired;
    }

    @Override
    public void start() {
        try {
            //reset and start timer
            if (timer != null) {
                // cancelled is set before cancelling so a task already executing skips resume; it
                // is cleared again below, before the new task is scheduled.
                cancelled = true;
                timer.cancel();
                timer.purge();
                timer = null;
            }
            timer = new Timer();
            fired = false;
            cancelled = false;
            // Timer.schedule throws IllegalArgumentException for a negative delay; the catch below
            // only logs it, leaving no task scheduled.
            timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               fired = true;
                               if (!cancelled)
                                   idleHandler.resume();
                           }
                       },
                    idleHandler.currentTime()
            );
        } catch (Exception e) {
            LogUtils.loge(StringCodec.decodeText(""), e);
        }
    }

    @Override
    public void stop() {
        fired = false;
        if (timer != null) {
            cancelled = true;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
