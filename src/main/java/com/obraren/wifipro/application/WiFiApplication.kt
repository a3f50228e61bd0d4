/*
 * Application entry point that splits startup between attachBaseContext and onCreate.
 * attachBaseContext publishes the instance, sets DebugMode, installs MultiDex, prepares MMKVStore,
 * starts SDK setup on a worker thread and runs the NOAH_PARAMS SDK step. onCreate then runs the
 * NOAH_LAUNCH step, chooses a BaseAppLogic by process name and runs it, and sets the default
 * SmartRefreshLayout header and footer. The worker-thread setup from initAsync can still be
 * running while onCreate proceeds.
 */
package com.obraren.wifipro.application

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.obraren.business.service.AppModuleService
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils
import com.obraren.toolutil.DebugMode
import com.obraren.wifipro.sdk.SdkManager
import com.obraren.wifipro.sdk.XmossShowController
import com.obraren.wifipro.sdk.type.ALType
import com.obraren.wifipro.sdk.type.SdkType
import unnamed.AppContextHolder
import unnamed.AppInitializer
import unnamed.ComponentServiceProxy
import unnamed.MMKVStore
import unnamed.ThreadUtils3

class WiFiApplication : BaseApplication() {


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set this early so instance works from the first callbacks. Until this line runs,
        // instance throws.
        mInstance = this
        AppContextHolder.init(this)

        // Set before anything below reads DebugMode.isDebug, including MainProcessAppLogic later
        // in onCreate.
        DebugMode.setDebug(DEBUG)

        MultiDex.install(this)

        // MMKVStore is set up before the worker thread starts.
        initMMKVStore()

        initAsync()

        SdkManager.getInstance3().initSdk(SdkType.NOAH_PARAMS, this)
    }

    override fun onCreate() {
        super.onCreate()

        AppInitializer.init()

        ComponentServiceProxy.register("io.k.notify.Z")

        SdkManager.getInstance3().initSdk(SdkType.NOAH_LAUNCH, this);


        // The returned logic is run once and not kept.
        createProcessAppLogic(this).onCreateApp()

        XmossShowController.reportKeyBehavior()

        initRefreshLayout()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 各进程的生命周期处理
    ///////////////////////////////////////////////////////////////////////////
    private fun createProcessAppLogic(application: Application) : BaseAppLogic {
        val processName = DeviceUtils.getProcessName(applicationContext)

        // An empty process name skips both branches and falls through to the default logic.
        if (!TextUtils.isEmpty(processName)) {
            // 区分主进程和子进程

            if (processName == application.packageName) {
                return MainProcessAppLogic(application)
            } else {
                // From Android P on, processes cannot share a WebView data directory, so each
                // non-main process gets its own suffix, here its process name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }

        // 有特殊Process需处理，再添加case，若无特殊处理，走Default即可
        return DefaultProcessAppLogic(application)
    }

    private fun initRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context)
        }
        // Footer titles use 20f text size, while headers keep the ClassicsHeader defaults.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setTextSizeTitle(20f)
        }
    }


    /**
     * 在工作线程初始化模块组件和 SDK
     */
    private fun initAsync() {
        // Returns at once because initSdks runs on a worker thread, so attachBaseContext and
        // onCreate do not wait for it.
        ThreadUtils3.runOnWorker({ initSdks(this@WiFiApplication) })
    }


    private fun initMMKVStore() {

        MMKVStore.getInstance().init(this)

        MMKVStore.getInstance().migrateFromSp = true

    }

    companion object {

        private var mInstance: WiFiApplication? = null

        const val DEBUG = false

        /**
         * Throws UninitializedPropertyAccessException if read before attachBaseContext has run.
         */
        val instance: WiFiApplication
            get() = mInstance ?: throw kotlin.UninitializedPropertyAccessException("INSTANCE")

        /**
         * AppModuleService.init runs first, then the KEEP and SCENE steps of initAlSdk, in that
         * order, all on the worker thread.
         */
        private fun initSdks(mContext: WiFiApplication) {
            AppModuleService.init(mContext) //  模块组件 初始化
            SdkManager.getInstance3().initAlSdk(ALType.KEEP, mContext)
            SdkManager.getInstance3().initAlSdk(ALType.SCENE, mContext)
        }
    }
}
