/*
 * Starts the shared tool modules and keeps the application and BucketConfig in static fields for
 * later lookup. init stores both first, then starts MMKV storage, the ARouter router, the web
 * module, the foreground tracker and the API client in that order. In debug mode it also schedules
 * crash reporting one second later.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.obraren.app.StringCodec;
import com.obraren.tool.network.ApiClient;
import com.obraren.tool.statistics.CrashReportConfig;
import com.obraren.tool.utils.FeatureFlags;
import com.obraren.tool.utils.TaskScheduler;
import com.obraren.tool.web.WebModule;

import unnamed.AppForegroundTracker;
import unnamed.AppStateListener;

public class ToolBucket {

    private static Application application;
    private static BucketConfig config;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app, BucketConfig bucketConfig) {
        // Both statics are assigned before any module starts, so code run during init can already
        // call getConfig and getApplication.
        config = bucketConfig;
        application = app;
        // 初始化 MMKV
        MMKV.initialize(app);
        // 初始化路由
        if (FeatureFlags.isDebug()) {
            // ARouter expects these debug options to be set before ARouter.init for them to take
            // effect.
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(app);

        WebModule.init(app);

        // The tracker is registered here, before a listener is added to it at the end of init.
        AppForegroundTracker.register(app);

        ApiClient.init(app);

        // Debug builds only: start after a one-second delay
        if (FeatureFlags.isDebug()) {
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportConfig.start(app);
                }
            }, 1000L);
        }
        AppForegroundTracker.addListener(new AppStateListener());
    }

    public static String getAppKey() {
        return StringCodec.decodeText("");
    }


    /**
     * Returns null until init has run.
     */
    public static BucketConfig getConfig() {
        return config;
    }

    /**
     * Returns a fixed literal rather than the versionCode held in the BucketConfig given to init.
     */
    public static int getVersionCode() {
        return 326;
    }
}
