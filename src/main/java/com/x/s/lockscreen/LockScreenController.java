package com.x.s.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import androidx.app.LSActivity;
import androidx.app.b;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.RomUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.function.ls.LSListener;
import com.obraren.sceneadsdk.base.services.function.ls.UnLockListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.TimeUnit;

final class LockScreenController implements LockScreenHandler {

    private static final String TAG = "LockScreen-Impl";
    private static final long RECEIVER_DEBOUNCE_MS = TimeUnit.SECONDS.toMillis(2);

    private final long installTime;
    private String sessionId;
    private boolean ignoreOnce;
    private long lastLockTime;
    private final long[] lastEventTimes = new long[3];
    private BroadcastReceiver receiver;

    public LockScreenController() {
        Context context = AppContext2.getContext();
        installTime = com.obraren.sceneadsdk.base.utils.device.u43f.ษ(context);
    }

    @Override
    public synchronized void register() {
        Context context = AppContext2.getContext();
        if (context == null || !LockScreenSdk.getSettings().isAppAllowed()) {
            return;
        }
        if (receiver == null) {
            receiver = new ScreenStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(receiver, intentFilter);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public synchronized void unregister() {
        Context context = AppContext2.getContext();
        if (context == null) {
            return;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void ignoreNextLock() {
        ignoreOnce = true;
    }

    @Override
    public void recordLockShown() {
        lastLockTime = System.currentTimeMillis();
        LockPrefs config = LockScreenSdk.getLockPrefs();
        int times = config.getLockTimesToday();
        config.setLockTimesToday(++times);
    }

    private boolean shouldShowLockScreen(Context context, String action) {
        LockScreenSdk.getTrackEvent().setTraceLabel(LockScreenConstants.TraceLabels.RECEIVED_BROADCAST).setImmediate(false)
                .setSessionId(sessionId).setAction(action).send();
        LockScreenSettings settings = LockScreenSdk.getSettings();
        if (SceneAdSdk.isInAuditMode()) {
            LockScreenLog.logAudit(null, "过审模式下, 不展示锁屏");
            return true;
        }
        if (context == null) {
            LockScreenLog.log(TAG, "app 未初始化");
            return true;
        } else if (!settings.isUserAllowed()) {
            LockScreenLog.log(TAG, "用户设置了 关闭锁屏");
            return true;
        } else if (!settings.isAppAllowed()) {
            LockScreenLog.log(TAG, "app设置了 关闭锁屏");
            return true;
        } else if (!settings.isServerAllowed()) {
            LockScreenLog.log(TAG, "服务器设置了 关闭锁屏");
            return true;
        } else if (ignoreOnce) {
            LockScreenLog.log(TAG, "外部设置了 忽略本次锁屏");
            ignoreOnce = false;
            return true;
        } else if (settings.isLockShowing()) {
            LockScreenLog.log(TAG, "锁屏已存在");
            return true;
        } else {
            AdInfo2 infoResponse = settings.getAdConfig();//广告配置
            LockPrefs config = LockScreenSdk.getLockPrefs();
            int times = config.getLockTimesToday();//锁屏次数
            if (infoResponse == null || infoResponse.getDailyLimit() <= times) {
                LockScreenLog.log(TAG, "单天锁屏次数不够");
                return true;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - installTime <= settings.getProtectMillis()) {
                if (SceneAdSdk.isDebug()) {
                    LockScreenLog.log(TAG, " \n安装首次保护中"
                            + "\n已保护时间: " + (currentTimeMillis - installTime)
                            + "\n需要保护时间: " + settings.getProtectMillis());
                }
                return true;
            }
            long interval = currentTimeMillis - lastLockTime;
            if (interval <= settings.getLockIntervalMs()) {
                if (SceneAdSdk.isDebug()) {
                    LockScreenLog.log(TAG, " \n间隔保护中"
                            + "\n当前时间戳: " + currentTimeMillis
                            + "\n距离上次锁屏时间间隔: " + interval
                            + "\n锁屏时间间隔: " + settings.getLockIntervalMs());
                }
                return true;
            }
            return false;
        }
    }

    private void onScreenOff() {
        LockScreenSdk.getSettings().setAppAllowed(true);
        TrackEvent event = LockScreenSdk.getTrackEvent();
        if (event instanceof Resettable) {
            ((Resettable) event).reset();
        }
    }

    private void unlockOnScreenOn() {
        if (RomUtils.isVivo()) {
            return;
        }
        Context context = AppContext2.getContext();
        if (shouldShowLockScreen(context, Intent.ACTION_SCREEN_ON)) {
            UnLockListener unLockScreenListener = LockScreenSdk.getSettings().getUnlockListener();
            if (unLockScreenListener != null) {
                unLockScreenListener.cannotLockScreen(-100);
            }
            return;
        }

        LockScreenLog.log(TAG, "+++ 执行亮屏打开锁屏 +++");

        LockScreenSdk.getTrackEvent().setTraceLabel(LockScreenConstants.TraceLabels.TRIGGER_LOCK).setImmediate(false)
                .setSessionId(sessionId).setAction(Intent.ACTION_SCREEN_ON).send();
        Intent showIntent = LSActivity.generateLockScreenIntent(context)
                .putExtra(LockScreenConstants.EXTRA_SESSION_ID, sessionId)
                .putExtra(LockScreenConstants.EXTRA_ACTION, Intent.ACTION_SCREEN_ON);

        LSListener listener = LockScreenSdk.getSettings().getLockListener();
        if (listener == null) {
            LockScreenLauncher.launchOnScreenOn(context, showIntent);
        } else {
            listener.lock(context, showIntent, Intent.ACTION_SCREEN_ON);
        }
    }

    private void unlockOnUserPresent() {
        if (!LockScreenSdk.getSettings().hasPendingScreenOn()) {
            LockScreenLog.log(TAG, "亮屏已打开过锁屏");
            return;
        }

        Context context = AppContext2.getContext();
        if (shouldShowLockScreen(context, Intent.ACTION_SCREEN_ON)) {
            UnLockListener unLockScreenListener = LockScreenSdk.getSettings().getUnlockListener();
            if (unLockScreenListener != null) {
                unLockScreenListener.cannotLockScreen(-200);
            }
            return;
        }

        LockScreenLog.log(TAG, "+++ 执行解锁打开锁屏 +++");

        LockScreenSdk.getTrackEvent().setTraceLabel(LockScreenConstants.TraceLabels.TRIGGER_LOCK).setImmediate(false)
                .setSessionId(sessionId).setAction(Intent.ACTION_USER_PRESENT).send();
        Intent showIntent = LSActivity.generateLockScreenIntent(context)
                .putExtra(LockScreenConstants.EXTRA_SESSION_ID, sessionId)
                .putExtra(LockScreenConstants.EXTRA_ACTION, Intent.ACTION_USER_PRESENT);

        LSListener listener = LockScreenSdk.getSettings().getLockListener();
        if (listener == null) {
            LockScreenLauncher.launchOnUserPresent(context, showIntent);
        } else {
            listener.lock(context, showIntent, Intent.ACTION_USER_PRESENT);
        }
    }

    private final class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            LogUtils.logd(TAG, action);

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                long realtime = SystemClock.elapsedRealtime();
                long lastTime = lastEventTimes[0];
                if (lastTime != 0L && lastTime + RECEIVER_DEBOUNCE_MS > realtime) {
                    return;
                }
                lastEventTimes[0] = realtime;

                LockScreenLog.logScreenOn();

                sessionId = com.obraren.sceneadsdk.base.utils.u123c.Ѥ();

                // 在手机锁屏状态下亮起屏幕, 尝试打开锁屏
                unlockOnScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                long realtime = SystemClock.elapsedRealtime();
                long lastTime = lastEventTimes[1];
                if (lastTime != 0L && lastTime + RECEIVER_DEBOUNCE_MS > realtime) {
                    return;
                }
                lastEventTimes[1] = realtime;
                // 手机解锁成功
                unlockOnUserPresent();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                long realtime = SystemClock.elapsedRealtime();
                long lastTime = lastEventTimes[2];
                if (lastTime != 0L && lastTime + RECEIVER_DEBOUNCE_MS > realtime) {
                    return;
                }
                lastEventTimes[2] = realtime;
                b.destroy();
                onScreenOff();
                LockScreenLog.logScreenOff();
            }
        }
    }
}
