/*
 * Counts started activities across the app to detect returns from the background, and asks a
 * SplashPageListener for a splash page when the app comes back after more than the given interval.
 * The counter and the last background time are static, so every instance shares them.
 * onActivityStopped records the time when the count falls to zero, and onActivityStarted compares
 * against it when the count rises to one. Activity creation also closes a LaunchActivity opened
 * over MainActivity, and activity destruction tells FreeVideoShowManager when a matching video
 * activity closes.
 */
package com.obraren.wifipro.application.observer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.main.MainActivity;
import com.obraren.toolutil.log.LogHelper;
import com.obraren.wifipro.module.launch.LaunchActivity;

import unnamed.ActivityChecker;
import unnamed.AdSettings;
import unnamed.BackgroundWork;

/**
 * 后台切回前台，超过一定时间后，要走强制开屏
 */
public class ColdStartSplashCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * -1 means the app has not gone to the background yet in this process, so the first start
     * never triggers a splash.
     */
    private static long lastBackgroundTime = -1L;

    // 当前 Activity 启动值
    private static int startedActivities;
    // 传入间隔时间
    private final long intervalMillis;
    // 监听
    private final SplashPageListener splashListener;

    public ColdStartSplashCallbacks(SplashPageListener splashListener, final long intervalMillis) {
        this.splashListener = splashListener;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // If some activity is already started and MainActivity is on top, a newly created
        // LaunchActivity is finished at once, so the app stays on the main screen.
        if (startedActivities > 0 && ActivityUtils.getTopActivity() instanceof MainActivity) {
            if (activity instanceof LaunchActivity) {
                LogHelper.debug(this, "回拉判断矫正");
                activity.finish();
            }
        }


    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (ActivityChecker.isSongLoScActivity(activity)){
            FreeVideoShowManager.getInstance().onVideoActivityDestroyed();
        }
    }

    /**
     * Each entry is matched as a substring of the local class name, so "Song" excludes any
     * activity whose name contains it.
     */
    private static final String[] excludedActivityNames = {
            "LaunchAdActivity",
            "LaunchActivity",
            "NewUserProcessFreeWiFiActivity",
            "Song",
            "org.job.state",
            "net.keep",
            "com.fanjun.keeplive.activity",
            "LSActivity",
            "WifiLActivity"
    };

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        LogHelper.debug(this, "onActivityStarted:" + activity.getLocalClassName());
        // 从后台回到前台
        if (++startedActivities == 1) {

            // 调用前/后台的监听
            BackgroundWork.getInstance().onForeground();

            // 过滤不触发开屏的页面
            for (String name : excludedActivityNames) {
                // Returning here leaves the counter incremented and the foreground already
                // reported; only the splash is skipped.
                if (activity.getLocalClassName().contains(name)) {
                    return;
                }
            }
            // 过滤 oa 相关的 activity
            if (ActivityChecker.isOaActivity(activity)) {
                return;
            }

            final long currentTimeMillis = System.currentTimeMillis();
            // Example: with a 600000 ms interval, a background time of 1000000 and a return at
            // 1700000 give 700000 > 600000, so the splash fires. A gap of exactly 600000 does not.
            if (lastBackgroundTime != -1L && (currentTimeMillis - lastBackgroundTime) > intervalMillis) {
                if (AdSettings.getInstance().isFlagThreeOn()) {
                    // 如果满足条件就发送开屏
                    this.splashListener.onTimeToStartSplashPage(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // 只有 activity 的 currentActivityCount == 0 时，才是结束的打点。
        if (--startedActivities == 0) {
            // 调用前/后台的监听
            BackgroundWork.getInstance().onBackground();

            lastBackgroundTime = System.currentTimeMillis();

        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    public void register(Application application) {
        // 注册Activity生命周期监听
        application.registerActivityLifecycleCallbacks(this);
    }

}
