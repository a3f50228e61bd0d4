/*
 * Main-process startup, which runs after the default logic through super.onCreateApp. It sets up
 * routing first, then configures ToolBucket with the build and channel constants from AppConfig
 * and the launch and home activities. After that it starts statistics, lifecycle observation, web
 * ad launching, screen-state tracking and FreeVideoShowManager. DebugMode.isDebug decides the
 * bucket and statistics debug settings and also whether ARouter logging is turned on.
 */
package com.obraren.wifipro.application

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.starbaba.web.handle.WebAdLaunch
import com.blankj.utilcode.util.AppUtils
import com.obraren.app.AppConfig
import com.obraren.business.module.freewifi.FreeVideoShowManager
import com.obraren.main.MainActivity
import com.obraren.tool.bucket.BucketConfig
import com.obraren.tool.bucket.ToolBucket
import com.obraren.tool.statistics.SensorsStatistics
import com.obraren.toolutil.DebugMode
import com.obraren.toolutil.screen.ScreenStateManager
import com.obraren.wifipro.application.observer.ApplicationObserver
import com.obraren.wifipro.module.launch.LaunchActivity

class MainProcessAppLogic(application: Application) : DefaultProcessAppLogic(application) {

    override fun onCreateApp() {
        // Runs the page-collection setup from DefaultProcessAppLogic before any main-process work.
        super.onCreateApp()

        initARouter()

        ToolBucket.init(application, BucketConfig.BucketConfigBuilder.create()
            .setDebug(DebugMode.isDebug())
            .setPrdId(AppConfig.PRODUCT_ID)
            .setAppName(AppUtils.getAppName())
            .setChannel(AppConfig.CHANNEL_CODE)
            .setChannelName(AppConfig.CHANNEL_NAME)
            .setVersionName(AppConfig.VERSION_NAME)
            .setVersionCode(AppConfig.VERSION_CODE)
            .setBuildType(AppConfig.BUILD_TYPE)
            .setLaunchClass(LaunchActivity::class.java)
            .setHomeClass(MainActivity::class.java)
            .build())
        SensorsStatistics.initSensorsData(application, true, DebugMode.isDebug())

        //把Application的生命周期代理给ApplicationObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver(application))

        WebAdLaunch.init()

        // 注册息屏监听器
        ScreenStateManager.register(application)

        FreeVideoShowManager.getInstance().init()
    }

    /**
     * The debug switches and RouteTables.register both run before ARouter.init, so the routes and
     * debug options are in place when the router starts.
     */
    private fun initARouter() {
        if (DebugMode.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        RouteTables.register()
        ARouter.init(application)
    }
}
