/*
 * Tracks whether the screen is lit and whether the keyguard is unlocked, and tells registered
 * listeners and receivers of screen-on, screen-off and user-present changes. The shared instance
 * starts detection when the first listener is added. It registers a ScreenBroadcastReceiver and
 * runs a polling loop on the main looper that compares the current keyguard and power state with
 * the stored flags. Both paths post MSG_* codes to one handler, and both write screenOn and
 * powerOn, so a change reported by one is not posted again by the other. The handler's notified
 * flags then drop repeated notifications, and removing the last listener stops both paths.
 */
package com.main;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import net.app.AppContext;

import unnamed.CommonUtils;

public class ScreenMonitor {
    //detect
    public static final int MSG_DETECT = 1;
    //action_screen_off
    public static final int MSG_SCREEN_OFF = 2;
    //action_user_present
    public static final int MSG_USER_PRESENT = 3;
    //action_screen_on
    public static final int MSG_SCREEN_ON = 4;

    public static final String EVENT_DETECT = "ev_scrmnt_dtct";
    public static final String EVENT_DETECT_FAIL = "ev_scrmnt_dtct_fail";
    public static final String EVENT_DETECT_FAIL2 = "ev_scrmnt_dtct_fail2";
    public static final String EVENT_DETECT_FAIL3 = "ev_scrmnt_dtct_fail3";
    public static final String EVENT_DETECT2 = "ev_scrmnt_dtct2";

    public static final String EVENT_INIT_FAIL = "ev_scrmnt_init_fail";
    public static final String EVENT_INIT = "ev_scrmnt_init";
    public static final String EVENT_INIT2 = "ev_scrmnt_init2";

    public static final String EVENT_HANDLE_MSG = "ev_scrmnt_hdlmsg";
    public static final String EVENT_HANDLE_MSG2 = "ev_scrmnt_hdlmsg2";

    public static final String EVENT_DELIVER = "ev_scrmnt_dlv";
    public static final String EVENT_RECEIVE2 = "ev_scrmnt_rcv2";
    public static final String EVENT_CHECK_PL_FINISH = "ev_scrmnt_chk_plfnsh";

    public static final String EVENT_CHECK_PL_EXP = "ev_scrmnt_chk_plexp";
    public static final String EVENT_CHECK_PL_NEXP = "ev_scrmnt_chk_plnexp";

    public static final String EVENT_INVALID = "ev_scrmnt_inv";

    /**
     * Actions of the intents built for registered BroadcastReceivers, one each for screen-off,
     * screen-on and user-present.
     */
    public static final String TAG_SCREEN_OFF = "sof";
    public static final String TAG_SCREEN_ON = "son";
    public static final String TAG_USER_PRESENT = "usp";

    @SuppressLint("StaticFieldLeak")
    private static ScreenMonitor instance;
    private static final String TAG = "ALIVE2." + ScreenMonitor.class.getSimpleName();

    public Context context;
    public KeyguardManager keyguardManager;
    public ScreenBroadcastReceiver receiver;

    private final List<Listener> listeners = new ArrayList<>(4);

    private final List<BroadcastReceiver> receivers = new ArrayList<>(4);
    /**
     * screenOn means the keyguard is not locked and powerOn means the screen is lit; the poll
     * compares fresh readings against these.
     */
    public boolean screenOn;
    public boolean powerOn;
    public ScreenMonitorHandler handler = new ScreenMonitorHandler();

    /**
     * screenOnNotified and userPresentNotified record whether each notice has fired since the last
     * delivered screen-off; userPresent is set by a delivered screen-off and cleared by the other
     * two.
     */
    private boolean userPresent;
    private boolean screenOnNotified;
    private boolean userPresentNotified;

    /**
     * Poll period in milliseconds; transitions are only reported when at least half of it, 250 ms
     * at the default, has passed since lastCheckMillis.
     */
    public int checkInterval = 500;
    public long checkCount = 0;

    public long lastCheckMillis;

    private int lastWhat = 0;

    private long lastDetectTime = 0;
    private long lastCheckTime = 0;

    private long lastOffTime = 0;
    private long lastStableTime = 0;

    private long lastDetectCheck = 0;

    private long lastRefreshTime = 0;

    public interface Listener {
        void onUserPresent();

        void onScreenOff();

        void onScreenOn();
    }

    /**
     * Seeds the flags from the device so early messages are judged right; an unreadable keyguard
     * counts as unlocked. With the screen dark nothing is marked notified; lit and unlocked marks
     * both, so no early onScreenOn or onUserPresent fires; lit and locked marks only screen-on.
     */
    private ScreenMonitor(Context context) {
        this.context = context;
        try {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            this.screenOn = !keyguardManager.isKeyguardLocked();
        } catch (Exception e) {
            this.screenOn = true;
        }
        powerOn = isPowerOn(context);
        if (!powerOn) {
            //初始检测时没有开机,screen,userPresent,用户不可见
            userPresent = false;
            screenOnNotified = false;
            userPresentNotified = false;
        } else {
            if (screenOn) {
                //初始检测时已经解锁，屏幕，用户都可见
                userPresent = true;
                screenOnNotified = true;
                userPresentNotified = true;
            } else {
                //初始检测锁屏，屏幕可见，用户不可见
                userPresent = true;
                screenOnNotified = true;
                userPresentNotified = false;
            }
        }
        lastCheckMillis = System.currentTimeMillis();
    }

    public static ScreenMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenMonitor(AppContext.get());
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    public class ScreenMonitorHandler extends Handler {
        public ScreenMonitorHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Each MSG_DETECT run polls once and reposts itself, so the loop lasts until
            // stopDetecting removes the pending message.
            if (msg.what == MSG_DETECT) {
                if (BaseUtils.INSTANCE.compareLongs(lastDetectTime, 300000L)) {
                    lastDetectTime = System.currentTimeMillis();
                }
                detectScreenState();
                //循环
                sendEmptyMessageDelayed(MSG_DETECT, checkInterval);
                return;
            }

            //修改状态
            if (msg.what == MSG_USER_PRESENT) {
                // Notifies once until a delivered screen-off clears userPresentNotified; repeats
                // in between only update lastWhat.
                if (!userPresentNotified) {
                    for (Listener listener : listeners) {
                        if (listener != null) {
                            listener.onUserPresent();
                        }
                    }

                    for (BroadcastReceiver r : receivers) {
                        if (r != null) {
                            r.onReceive(context, new Intent(TAG_USER_PRESENT));
                        }
                    }

                    userPresent = false;
                    userPresentNotified = true;
                }
                lastWhat = msg.what;
                return;
            }

            if (msg.what == MSG_SCREEN_ON) {
                if (!screenOnNotified) {
                    for (Listener listener : listeners) {
                        if (listener != null) {
                            listener.onScreenOn();
                        }
                    }

                    for (BroadcastReceiver r : receivers) {
                        if (r != null) {
                            r.onReceive(context, new Intent(TAG_SCREEN_ON));
                        }
                    }

                    userPresent = false;
                    screenOnNotified = true;
                }
                lastWhat = msg.what;
                return;
            }

            if (msg.what == MSG_SCREEN_OFF) {
                // Drops a screen-off that follows a delivered screen-off with no screen-on or
                // user-present since, because that off left userPresent true and both notified
                // flags false. At start with the screen dark userPresent is false, so the first
                // off is delivered.
                if (userPresent && !screenOnNotified && !userPresentNotified) {
                    //没通知过开机，也没通知过解锁，不再通知
                    lastWhat = msg.what;
                    return;
                }

                for (Listener listener : listeners) {
                    if (listener != null) {
                        listener.onScreenOff();
                    }
                }

                for (BroadcastReceiver r : receivers) {
                    if (r != null) {
                        r.onReceive(context, new Intent(TAG_SCREEN_OFF));
                    }
                }

                userPresent = true;
                screenOnNotified = false;
                userPresentNotified = false;

                lastWhat = msg.what;
                return;
            }
        }
    }

    //检测当前屏幕状态,分发消息
    private void startDetecting() {
        // The receiver is registered before the first poll; lastWhat records the state found now,
        // and only an exact Boolean.TRUE from isScreenOn2 counts as lit.
        registerReceiver();
        boolean unlocked = !keyguardManager.isKeyguardLocked();

        if (CommonUtils.INSTANCE.isScreenOn2(context) == Boolean.TRUE) {
            if (unlocked) {
                lastWhat = MSG_USER_PRESENT;
            } else {
                lastWhat = MSG_SCREEN_ON;
            }
        } else {
            lastWhat = MSG_SCREEN_OFF;
        }
        //发消息
        handler.sendEmptyMessage(MSG_DETECT);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Stops both detection paths; the listener and receiver lists are left as they are.
     */
    private void stopDetecting() {
        unregisterReceiver();
        handler.removeMessages(MSG_DETECT);
    }

    private boolean isPowerOn(Context context) {
        // A null result from isScreenOn2 counts as off, since only Boolean.TRUE matches.
        boolean isScreenOn = CommonUtils.INSTANCE.isScreenOn2(context) == Boolean.TRUE;
        return isScreenOn;
    }

    private void registerReceiver() {
        receiver = new ScreenBroadcastReceiver(this);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(Intent.ACTION_SCREEN_ON);
        actionFilter.addAction(Intent.ACTION_SCREEN_OFF);
        actionFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, actionFilter);
    }

    /**
     * Polls once and posts a message for each transition against the stored flags, then overwrites
     * them. Example: powerOn and screenOn false, device now lit and unlocked: MSG_SCREEN_ON, then
     * MSG_USER_PRESENT are posted, and the next poll sees no change.
     */
    public void detectScreenState() {
        checkCount++;
        try {
            long now = System.currentTimeMillis();
            boolean screen = screenOn;
            boolean power = true;
            try {
                // If the keyguard call throws, screen keeps the stored screenOn, so no transition
                // is reported from it.
                screen = !keyguardManager.isKeyguardLocked();
            } catch (Exception e) {
            }
            try {
                boolean locked = keyguardManager.isKeyguardLocked();
            } catch (Exception e) {
            }
            power = isPowerOn(context);

            // A run less than half an interval after the last one reports nothing, yet still
            // overwrites the stored flags below, so a change first seen in such a run is not
            // posted by the poll.
            if (now - lastCheckMillis >= checkInterval / 2) {
                if (BaseUtils.INSTANCE.compareLongs(lastRefreshTime, 300000L)) {
                    lastRefreshTime = System.currentTimeMillis();
                }
                int pcount = 0;
                int errCount = 0;
                //如果由灭屏到非灭屏，通知
                if (!powerOn && power) {
                    handler.sendEmptyMessage(MSG_SCREEN_ON);
                    ++pcount;
                    ++errCount;
                }
                //如果由非灭屏到息屏，通知
                if (powerOn && !power) {
                    handler.sendEmptyMessage(MSG_SCREEN_OFF);
                    ++pcount;
                    ++errCount;
                }
                //如果由锁屏到解锁，通知
                if (!screenOn && screen) {
                    handler.sendEmptyMessage(MSG_USER_PRESENT);
                    ++pcount;
                    ++errCount;
                }
                //检测到异常情况
                if (powerOn != power) {
                    ++errCount;
                }
                if (pcount == 0 && BaseUtils.INSTANCE.compareLongs(lastOffTime, 300000L)) {
                    lastOffTime = System.currentTimeMillis();
                }
                if (errCount == 0 && BaseUtils.INSTANCE.compareLongs(lastStableTime, 300000L)) {
                    lastStableTime = System.currentTimeMillis();
                }
            } else {
                if (BaseUtils.INSTANCE.compareLongs(lastDetectCheck, 300000L)) {
                    lastDetectCheck = System.currentTimeMillis();
                }
            }
            if (checkCount >= 100) {
                checkCount = 0;
            }
            powerOn = power;
            screenOn = screen;
            lastCheckMillis = now;
            if (BaseUtils.INSTANCE.compareLongs(lastCheckTime, 300000L)) {
                lastCheckTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes one occurrence of each; detection stops once no listener is left.
     */
    public void removeListener(Listener listener, BroadcastReceiver receiver) {
        CommonUtils.INSTANCE.onExit();
        listeners.remove(listener);
        receivers.remove(receiver);
        if (listeners.size() < 1) {
            stopDetecting();
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice. Detection starts only when
     * this add brings the count to one; later adds reuse the running loop.
     */
    public void addListener(Listener listener, BroadcastReceiver receiver) {
        CommonUtils.INSTANCE.onExit();
        listeners.add(listener);
        receivers.add(receiver);
        if (listeners.size() == 1) {
            startDetecting();
        }
    }
}
