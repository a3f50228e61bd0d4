/*
 * Startup logic for processes that need no special handling. It switches MobclickAgent to
 * automatic page collection only when UMConfigure reports that initialization is already done, and
 * does nothing otherwise.
 */
package com.obraren.wifipro.application

import android.app.Application
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

open class DefaultProcessAppLogic(application: Application) : BaseAppLogic(application) {

    override fun onCreateApp() {
        if (UMConfigure.getInitStatus()) {
            // 友盟初始化完成后才设置页面自动采集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
    }
}
