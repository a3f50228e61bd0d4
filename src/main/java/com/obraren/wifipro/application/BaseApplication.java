/*
 * Application base class that runs two reflective steps at startup on API level 28 and above, and
 * sends every getResources call through FontScaleManager so that resources use the app's target
 * font scale. The second reflective step sets the framework flag that records the hidden-API
 * warning as already shown. Each step is wrapped on its own, so a failure only prints a stack
 * trace and startup goes on.
 */
package com.obraren.wifipro.application;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.FontScaleManager;

public class BaseApplication extends Application {

    private void disableHiddenApiWarning() {
        // Below API level 28 the method returns before any reflection.
        if (Build.VERSION.SDK_INT < 28)
            return;
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 标记隐藏 API 警告已显示，避免系统弹出提示
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field hiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            hiddenApiWarningShown.setAccessible(true);
            hiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        disableHiddenApiWarning();
    }

    @Override
    public Resources getResources() {
        return FontScaleManager.getInstance().applyTargetScale(super.getResources());
    }
}
