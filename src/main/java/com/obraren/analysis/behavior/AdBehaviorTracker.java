/*
 * Counts ad events for a new user and sends them as behavior reports through
 * SceneAdSdk.triggerBehavior. The counters are stored with PreferenceUtils so they survive
 * restarts. getInstance creates one shared tracker and, the first time, fills AdInterceptorChain
 * with three listeners; onAdAction then passes each action whose worker has ad info into that
 * chain. onVideoShown and onEcpmReported both call isShowLimited first, which stops them once a
 * stored cutoff time has passed. The static counters start at -1, meaning not yet read; each is
 * loaded on first use and written back after each report.
 */
package com.obraren.analysis.behavior;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.PreferenceUtils;
import com.obraren.tool.utils.FeatureFlags;
import com.obraren.toolutil.date.DateUtils;

import unnamed.AdBehaviorInterceptor;
import unnamed.RewardEcpmReporter;
import unnamed.AdInterceptorChain;
import unnamed.SplashEcpmListener;

/**
 * Description: 广告行为统计上报
 */
public class AdBehaviorTracker {
    /**
     * Prefix of the Log.e tag used by logEvent when FeatureFlags is off; the tag is this value, an
     * underscore, then the code's description.
     */
    private static final String LOG_TAG = "XAX";
    /**
     * 超过50ecpm的上报次数
     */
    private static int overEcpmTimes = -1;
    /**
     * 超过50ecpm之后的总值
     */
    private static double sumEcpm = -1;
    /**
     * 视频展示次数
     */
    private static int videoShowTimes = -1;
    /**
     * 停止上报的时间戳
     */
    private static long limitTimestamp = -1;
    /**
     * 拦截器是否已初始化
     */
    private static boolean initialized = false;

    private static volatile AdBehaviorTracker instance;

    public static AdBehaviorTracker getInstance() {
        if (instance == null) {
            synchronized (AdBehaviorTracker.class) {
                // The second check inside the lock keeps two racing threads from each creating a
                // tracker and running init.
                if (instance == null) {
                    instance = new AdBehaviorTracker();
                    init();
                }
            }
        }
        return instance;
    }

    /**
     * 如果已经超过两天，停止上报所有行为关键能力
     */
    private synchronized boolean isShowLimited() {
        // Once the flag has been stored as false, every later call stops here, so the limit holds
        // for as long as that preference stays false.
        if (!PreferenceUtils.getBoolean("SHOW_UPLOAD_AD_SHOW_TIMES", true)) {
            logEvent(LogcatCode.OVER_50ECPM_LIMIT, "true");
            return true;
        }
        if (limitTimestamp == -1) {
            limitTimestamp = PreferenceUtils.getLong("LIMIT_SHOW_TIMESTAMP", -1);
            // With no stored cutoff, the first call sets it to 172800000 ms (48 hours) after
            // DateUtils.getStartOfDay of the current time and stores it, so later runs reuse the
            // same cutoff.
            if (limitTimestamp == -1) {
                // 两天后停止上报
                limitTimestamp = DateUtils.getStartOfDay(System.currentTimeMillis())
                        + 172800000L;
                PreferenceUtils.putLong("LIMIT_SHOW_TIMESTAMP", limitTimestamp);
            }
        }
        if (System.currentTimeMillis() >= limitTimestamp) {
            PreferenceUtils.putBoolean("SHOW_UPLOAD_AD_SHOW_TIMES", false);
            logEvent(LogcatCode.OVER_50ECPM_LIMIT, "true");
            return true;
        }
        return false;
    }

    private static void init() {
        // 初始化广告行为拦截器
        AdInterceptorChain.getInstance().clear();
        // The chain is cleared, then the three listeners are added in this order; onAdAction calls
        // init again whenever initialized is false.
        AdInterceptorChain.getInstance()
                .addListener(new SplashEcpmListener())
                .addListener(new RewardEcpmReporter())
                .addListener(new AdBehaviorInterceptor())
        ;
        initialized = true;
    }

    /**
     * 打印行为上报日志
     *
     * @param code 日志类型
     */
    private void logEvent(LogcatCode code, String param) {
        // With FeatureFlags off, every code goes to Log.e with the raw param; with it on, only the
        // codes in the switch print a LogUtils2 line, and any other code prints nothing.
        if (!FeatureFlags.isEnabled()) {
            Log.e(String.format("%s_%s" ,LOG_TAG ,code.getDesc()) ,param);
            return;
        }
        switch (code) {
            case NEW_USER_REWARD_VIDEO_SHOW:
                LogUtils2.log("新手激励视频展示次数上报：1");
                break;
            case NEW_USER_REWARD_VIDEO_CLICK:
                LogUtils2.log("新手激励视频点击次数上报:1");
                break;
            case CURRENT_ECPM:
                LogUtils2.log("当前ecpm值为："+param);
                break;
            case OVER_50ECPM_TIMES:
                LogUtils2.log("当前超过50ecpm上报次数为："+param);
                break;
            case OVER_50ECPM_AVERAGE:
                LogUtils2.log("目前超过50ecpm上报均值为："+param);
                break;
            case OVER_50ECPM_SUM:
                LogUtils2.log("目前超过50ecpm上报总值为："+ param);
                break;
            case OVER_50ECPM_LIMIT:
                LogUtils2.log("目前超过50ecpm上报关键行为已限制："+param);
                break;
            case VIDEO_SHOW_TIMES:
                LogUtils2.log("当前累计广告展示次数为："+param);
                break;
        }
    }
    public void onRewardVideoShown(AdWorker worker) {
        // Only workers at position "1616", the value of AppConfig.SCENE_ID_REWARD, are reported;
        // this path skips isShowLimited, so it still reports after the cutoff.
        if (!"1616".equals(worker.getPosition())) {
            return;
        }
        logEvent(LogcatCode.NEW_USER_REWARD_VIDEO_SHOW, "1");
        SceneAdSdk.triggerBehavior(BehaviorIds.BEHAVIOR_REWARD_SHOW_1019, "1");
    }

    public void onRewardVideoClicked(AdWorker worker) {
        if (!"1616".equals(worker.getPosition())) {
            return;
        }
        logEvent(LogcatCode.NEW_USER_REWARD_VIDEO_CLICK, "1");
        SceneAdSdk.triggerBehavior(BehaviorIds.BEHAVIOR_REWARD_CLICK_1020, "1");
    }

    synchronized public  void onVideoShown() {
        if (isShowLimited()) {
            return;
        }
        // Example: a stored count of 7 becomes 8, which is logged, sent as behavior 11 and stored.
        if (videoShowTimes == -1) {
            videoShowTimes = PreferenceUtils.getInt("FIRST_TWO_DAYS_SHOW_TIMES");
        }
        videoShowTimes++;
        logEvent(LogcatCode.VIDEO_SHOW_TIMES, String.valueOf(videoShowTimes));
        SceneAdSdk.triggerBehavior(BehaviorIds.BEHAVIOR_VIDEO_SHOW_TIMES_11, String.valueOf(videoShowTimes));
        PreferenceUtils.putInt("FIRST_TWO_DAYS_SHOW_TIMES", videoShowTimes);

    }

    synchronized public void onAdAction(AdAction action, AdWorker worker) {
        // Actions whose worker has no ad info are dropped before the chain is touched.
        if (worker.getAdInfo() == null) {
            return;
        }
        if (!initialized) {
            init();
        }
        AdInterceptorChain.getInstance().dispatch(action, worker);
    }

    /**
     * ecpm 上报
     *
     * @param ecpm
     * @param scene
     */
    synchronized public void onEcpmReported(double ecpm, String scene) {
        if (isShowLimited()) {
            return;
        }
        logEvent(LogcatCode.CURRENT_ECPM, String.format("position_%s：%s", scene, ecpm));
        // The current ecpm is logged on every call that is not limited, but only values of 50 or
        // more are counted; 49.9 returns here.
        if (ecpm < 50) {
            return;
        }
        if (overEcpmTimes == -1) {
            overEcpmTimes = PreferenceUtils.getInt("OVER_50ECPM_TIMES");
        }
        // At most five qualifying reports are counted; a sixth value of 50 or more returns here
        // and leaves the sum unchanged.
        if (overEcpmTimes >= 5) {
            return;
        }
        if (sumEcpm == -1) {
            sumEcpm = PreferenceUtils.getDouble("SUM_ECPM");
        }
        overEcpmTimes++;
        sumEcpm += ecpm;
        // Example: with a stored count of 2 and a sum of 130, an ecpm of 70 gives count 3, sum 200
        // and average 66.666….
        double averageEcpm = sumEcpm / overEcpmTimes;
        logEvent(LogcatCode.OVER_50ECPM_TIMES, String.valueOf(overEcpmTimes));
        logEvent(LogcatCode.OVER_50ECPM_AVERAGE, String.valueOf(averageEcpm));
        logEvent(LogcatCode.OVER_50ECPM_SUM, String.valueOf(sumEcpm));
        SceneAdSdk.triggerBehavior(BehaviorIds.BEHAVIOR_ECPM_TIMES_1061, String.valueOf(overEcpmTimes));
        SceneAdSdk.triggerBehavior(BehaviorIds.BEHAVIOR_AD_AVERAGE_ECPM, String.valueOf(averageEcpm));
        PreferenceUtils.putInt("OVER_50ECPM_TIMES", overEcpmTimes);
        PreferenceUtils.putDouble("SUM_ECPM", sumEcpm);

    }

}
