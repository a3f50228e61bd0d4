package com.obraren.main

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringCodec
import com.obraren.business.module.innerplaque.PlaqueAdManager
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.network.response.IResponse
import unnamed.AppContextHolder
import unnamed.ModuleTabRepository
import unnamed.ThreadUtils2
import unnamed.ToastUtils3

class MainViewModel : AbstractViewModel() {
    private var mLastBackPressTime: Long = 0
    private val QUIT_CLICK_DURATION = 1500

    var mainTabLiveData = Live<ArrayList<MainTabBean>>()

    fun onBackPress(): Boolean {
        // 1.5s内再次返回则退出
        if (mLastBackPressTime != 0L) {
            if (System.currentTimeMillis() - mLastBackPressTime <= QUIT_CLICK_DURATION) {
                return false
            }
        }
        mLastBackPressTime = System.currentTimeMillis()
        ToastUtils3.makeToast(AppContextHolder.getContext(), StringCodec.decodeText(""), 0).show()
        return true
    }

    /**
     * 启动内部插屏广告位
     */
    fun initInnerPlaque(activity: Activity) {
        PlaqueAdManager.attach(activity)
        PlaqueAdManager.load()
        PlaqueAdManager.show()
    }

    fun destroyInnerPlaque() {
        PlaqueAdManager.destroy()
    }

    fun reqModuleTab() {
        ModuleTabRepository.request(object : IResponse<ArrayList<MainTabBean>> {
            override fun onSuccess(list: ArrayList<MainTabBean>?) {
                ThreadUtils2.runOnMainThread {
                    mainTabLiveData.postValue(list)
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                ToastUtils3.showLongToast(Utils.getApp(), msg)
                mainTabLiveData.postValue(arrayListOf())
            }
        })
    }


}
