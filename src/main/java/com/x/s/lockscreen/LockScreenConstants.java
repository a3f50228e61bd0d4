package com.x.s.lockscreen;

public interface LockScreenConstants {
    int PRIORITY_HIGH = 2;
    int MAX_PRIORITY = Integer.MAX_VALUE;
    int DEFAULT_COUNT = 0;
    String APP_ID = "46";
    String CHANNEL = "demoapp";
    int LOCK_INTERVAL_MS = 3 * 60 * 1000;
    boolean DEFAULT_ENABLED = false;
    int MODE_HIDE = 0;
    int MODE_SHOW = 1;

    String EXTRA_ACTION = "intent_extra_action";
    String EXTRA_SESSION_ID = "intent_extra_sessionId";

    interface TraceLabels {

        String REQUEST_AD = "锁屏请求广告";
        String CLICK_EARN_CASH = "点击赚现金";
        String LOCK_SHOWN_VISIBLE = "锁屏展示(可见)";
        String LOCK_SHOWN = "锁屏展示";
        String SWIPE_LEFT_CLOSE_AD = "左滑关闭广告";
        String SWIPE_RIGHT_OPEN_AD = "右滑打开广告";
        String SWITCH_ON = "打开锁屏开关";
        String SWITCH_OFF = "关闭锁屏开关";
        String DEFAULT_OFF = "默认关闭";
        String DEFAULT_ON = "默认打开";
        String ENTER_SETTINGS = "进入锁屏设置";

        String TRIGGER_LOCK = "触发拉起锁屏";
        String RECEIVED_BROADCAST = "收到系统广播";
        String LOCK_CLOSED = "锁屏关闭";
    }

    interface PrefKeys {

        String SCENE_SDK_OTHER_SP = "scenesdkother";
        String EARN_PREF_SP = "preference_earn";
        String LOCK_PRIORITY_SP = "sp_lock_priority";

        String KEY_AUTO_POP_AD_TIMES = "key_auto_pop_ad_times";
        String KEY_LOCK_TIMES = "key_lock_times";
        String KEY_CAN_SHOW_LOCK_SCREEN = "adSdkCanShowLockScreen"; // 可以显示锁屏
        String KEY_SHOWN_CHARGE_SCREEN = "key_shown_charge_screen";
        String KEY_LOCK_PRIORITY_ALIAS = LOCK_PRIORITY_SP;
        String KEY_LOCK_AD_STYLE = "adSdkLockAdStyle";
    }
}
