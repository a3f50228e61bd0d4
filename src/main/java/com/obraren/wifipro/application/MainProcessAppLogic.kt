package com.obraren.wifipro.application

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.starbaba.web.handle.WebAdLaunch
import com.obraren.business.module.freewifi.FreeVideoShowManager
import com.obraren.toolutil.DebugMode
import com.obraren.toolutil.screen.ScreenStateManager
import com.obraren.wifipro.application.observer.ApplicationObserver

class MainProcessAppLogic(application: Application) : DefaultProcessAppLogic(application) {

    override fun onCreateApp() {
        super.onCreateApp()

        initARouter()

        //把Application的生命周期代理给ApplicationObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver(application))

        WebAdLaunch.init()

        // 注册息屏监听器
        ScreenStateManager.register(application)

        FreeVideoShowManager.getInstance().init()
    }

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
