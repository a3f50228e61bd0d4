/*
 * Tracks when the app comes to the foreground and leaves it, and reports each change with the time
 * spent in front to registered listeners. getInstance posts message 0 once; that sets the start
 * time if the u123c check is true and then registers activity callbacks. Callback ℕ starts timing
 * and posts message 1. ษ posts message 2 with the elapsed time. ጩ reaches ษ only while timing.
 * Adding a listener goes through message 3, so listener updates and state reports run on the
 * handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashSet;

/**
 * 前台回到后台的时间
 */
public class ForegroundTimer {
    private static ForegroundTimer instance;

    /**
     * Shared by the handler and the public add and remove methods; iteration and removal lock on
     * the set itself.
     */
    private final HashSet<com.mob.commons.u464> listeners = new HashSet<com.mob.commons.u464>();
    
    /**
     * Holds the toString of the activity last seen by ℕ; ษ acts only for a matching activity or
     * when this is null.
     */
    private String currentActivity = null;
    /**
     * Elapsed-realtime milliseconds at which the current foreground period began; 0 means no
     * period is running.
     */
    private long foregroundStartTime = 0;

    private volatile Handler handler = com.mob.tools.u43f.ℕ(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                // Both notify calls here pass false, so no listener hears anything; this case only
                // seeds the start time and then hooks the activity callbacks.
                case 0: {
                    if (com.mob.tools.utils.u123c.ᅲ(com.mob.u464.getContext()).п()) {
                        foregroundStartTime = SystemClock.elapsedRealtime();
                        notifyForeground(false);
                    } else {
                        notifyBackground(0, false);
                    }
                    registerActivityCallbacks();
                }
                break;
                
                case 1: { // 置前
                    notifyForeground(true);
                }
                break;
                
                case 2: { // 置后
                    // msg.obj is the boxed Long built in ษ.
                    notifyBackground((Long) msg.obj, true);
                }
                break;
                
                case 3: { // 增加侦听器
                    try {
                        com.mob.commons.u464 l = (com.mob.commons.u464) msg.obj;
                        if (l != null) {
                            listeners.add(l);
                            // A new listener gets an immediate report of whether a period is
                            // running, with true and a duration of 0.
                            l.Ѥ(foregroundStartTime > 0, true, 0);
                        }
                    } catch(Throwable t) {
                        com.mob.tools.ue29.Ѥ().ษ(t);
                    }
                }
                break;
            }
            return false;
        }
    });

    private ForegroundTimer() {
    }
    
    /** 注册activity回调 */
    private void registerActivityCallbacks() {
        com.mob.tools.utils.u464.ˍ(com.mob.u464.getContext()).ሼ(new com.mob.tools.utils.u464.u31f6() {
            
            @Override
            public void ℕ(Activity activity) {
                // Only the first ℕ outside a running period starts the clock and posts message 1;
                // later calls only update currentActivity.
                if (foregroundStartTime == 0) {
                    foregroundStartTime = SystemClock.elapsedRealtime();
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
                currentActivity = activity.toString();
            }
            
            @Override
            public void ᝁ(Activity activity, Bundle outState) {
            }
            
            @Override
            public void ጩ(Activity activity) {
                if (foregroundStartTime > 0) {
                    ษ(activity);
                }
            }
            
            @Override
            public void ษ(Activity activity) {
                //不是同一个activity不做处理
                if(currentActivity == null || activity.toString().equals(currentActivity.toString()) ){
                    if (handler != null) {
                        long duration = 0;
                        // Example: a period started at 10000 ms and ended at 15000 ms sends 5000;
                        // with no running period it sends 0.
                        if (foregroundStartTime > 0) {
                            duration = SystemClock.elapsedRealtime() - foregroundStartTime;
                        }
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = duration;
                        handler.sendMessage(msg);
                    }
                    // Clearing both fields lets the next ℕ start a new period.
                    foregroundStartTime = 0;
                    currentActivity = null;
                }
            }
            
            @Override
            public void ሼ(Activity activity) {
            }
            
            @Override
            public void п(Activity activity) {
            }
            
            @Override
            public void Ѥ(Activity activity, Bundle outState) {
            }
            
        });
    }

    /** 通知侦听器 */
    private void notifyListeners(boolean foreground, boolean firstInto, long duration) {
        synchronized (listeners) {
            for (com.mob.commons.u464 l : listeners) {
                l.Ѥ(foreground, firstInto, duration);
            }
        }
    }
    
    /** 取得前台/后台计时器实例 */
    public static synchronized ForegroundTimer getInstance() {
        // The method is synchronized, so only one instance is made and message 0 is posted once.
        if (instance == null) {
            instance = new ForegroundTimer();
            if (instance.handler != null) {
                instance.handler.sendEmptyMessage(0);
            }
        }
        return instance;
    }
    
    /** 通知置前 */
    private void notifyForeground(boolean firstInto) {
        if (firstInto) {
            notifyListeners(true, false, 0);
        }
    }
    
    /** 通知置后 */
    private void notifyBackground(long duration, boolean lastOut) {
        if (lastOut) {
            notifyListeners(false, false, duration);
        }
    }
    
    /** 删除指定的侦听器 */
    public void removeListener(com.mob.commons.u464 l) {
        if (l == null) {
            return;
        }
        
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
    
    /** 增加侦听器 */
    public void addListener(com.mob.commons.u464 l) {
        if (l == null) {
            return;
        }
        
        synchronized (listeners) {
            // A known listener is ignored; otherwise the add is left to message 3, so the set does
            // not hold it yet when this returns.
            if (listeners.contains(l)) {
                return;
            }
            
            if (handler != null) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = l;
                handler.sendMessage(msg);
            }
        }
    }
}
