/*
 * Sends an empty message with a given what code to a Handler after a delay, once or repeatedly,
 * using one java.util.Timer per scheduled job. Each timer is stored in a static map under the pair
 * of handler object and what code. Scheduling the same pair again cancels the timer it replaces,
 * so only the latest schedule for a pair stays active. cancel later finds the timer through a
 * freshly built key and stops it.
 */
package com.obraren.business.module.speed.interf;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MessageTimer {

    /**
     * Entries leave the map only through cancel; scheduling an existing pair overwrites its entry.
     */
    private static Map<TimerKey, Timer> timers = new HashMap();

    /**
     * A null handler is accepted: the task then sends nothing, and the timer is still stored under
     * a null-handler key.
     */
    public static void schedule(final Handler handler, final int what, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(what);
                }
            }
        }, delay);

        TimerKey key = new TimerKey(handler, what);
        // put hands back the timer previously stored for this pair; cancelling it prevents further
        // runs, though Timer.cancel does not interrupt a task that is already running.
        Timer earlier = timers.put(key, timer);
        if (earlier != null) {
            earlier.cancel();
        }
    }

    /**
     * 取消已注册的Timer
     */
    public static void cancel(Handler handler, int what) {
        // With a null handler the method returns without touching the map.
        if (handler != null) {
            TimerKey key = new TimerKey(handler, what);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(key);
        }
    }

    /**
     * Same replacement rule as schedule; Timer runs this with fixed-delay timing every period
     * milliseconds, so a late run shifts later ones, until cancel or a new schedule for the pair.
     */
    public static void scheduleRepeating(final Handler handler, final int what, long delay, long period) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(what);
                }
            }
        }, delay, period);

        TimerKey key = new TimerKey(handler, what);
        Timer earlier = timers.put(key, timer);
        if (earlier != null) {
            earlier.cancel();
        }
    }


    static class TimerKey {
        public Handler handler;
        public int what;

        public TimerKey(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        // 以handler和what作为键，cancel时新建的键才能匹配到已注册的Timer
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimerKey)) {
                return false;
            }
            TimerKey other = (TimerKey) o;
            return handler == other.handler && what == other.what;
        }

        @Override
        public int hashCode() {
            // Keys equal under equals share the same handler object and what, so they hash alike;
            // e.g. a handler hash of 7 and what 2 give 7*31+2 = 219.
            return (handler == null ? 0 : handler.hashCode()) * 31 + what;
        }
    }
}
