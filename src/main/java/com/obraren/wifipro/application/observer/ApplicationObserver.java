/*
 * Reacts to the app moving between foreground and background, and opens the ad splash page when
 * asked to. The constructor registers a ColdStartSplashCallbacks with a ten-minute interval, and
 * that object calls back onTimeToStartSplashPage. The annotated lifecycle methods update
 * AppVisibility and notify the ad managers when the app goes to the background or comes back.
 */
package com.obraren.wifipro.application.observer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.business.module.innerplaque.PlaqueAdManager;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.toolutil.AppVisibility;
import com.obraren.wifipro.module.launch.LaunchAdActivity;

public class ApplicationObserver implements LifecycleObserver, SplashPageListener {
    /**
     * getName returns the package-qualified name of the runtime class, so the log tag includes the
     * full package.
     */
    private final String TAG = getClass().getName();

    /**
    * 从后台回到前台后触发开屏的最小间隔
    * 描述：单位 ms
    */
    private static final int sIntervalTime = 10 * 60 * 1000;

    public ApplicationObserver(Application application) {
        // 注册 Activity 生命周期回调
        new ColdStartSplashCallbacks(this, sIntervalTime).register(application);
    }

    @Override
    public void onTimeToStartSplashPage(@NonNull Activity activity) {
        LogUtils2.info(TAG, "onTimeToStartSplashPage...");
        startAdPage(activity);
    }

    private void startAdPage(@NonNull Activity activity) {
        Intent intent = new Intent(activity, LaunchAdActivity.class);
        activity.startActivity(intent);
        // Zero for both the enter and exit animations makes the switch to the ad page show with no
        // transition.
        activity.overridePendingTransition(0, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtils2.info(TAG, "Lifecycle.Event.ON_CREATE");
    }

    /**
     * 从前台到后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        LogUtils2.info(TAG, "Lifecycle.Event.ON_STOP");
        AppVisibility.setBackground(true);
        PlaqueAdManager.INSTANCE.onAppBackground();

        FreeVideoShowManager.getInstance().onAppBackground();

    }

    /**
     * 从后台回到前台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        LogUtils2.info(TAG, "Lifecycle.Event.ON_START");
        // On return, only visibility and the plaque manager are updated; FreeVideoShowManager is
        // notified only when going to the background.
        AppVisibility.setBackground(false);
        PlaqueAdManager.INSTANCE.onAppForeground();

    }
}
