package com.obraren.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.tools.base.activity.BaseBindActivity
import com.obraren.app.StringCodec
import com.obraren.business.module.freewifi.FreeWiFiHelper
import com.obraren.business.service.AppModuleService
import com.obraren.business.service.main.IMainActivityService
import com.obraren.business.service.newuser.NewUserProcess
import com.obraren.business.view.CommonErrorView
import com.obraren.main.databinding.MainLayoutActivityBinding
import com.obraren.main.fragment.ErrorFragment
import com.obraren.main.fragment.MainTabFragment
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.utils.LogUtils2
import com.obraren.toolutil.log.LogHelper
import java.lang.ref.WeakReference
import unnamed.FeatureFlags
import unnamed.TrackingEvents

/**
 * @desc     : MainActivity 主页面
 */
@Route(path = "/main/main/MainActivity")
open class MainActivity : BaseBindActivity<MainLayoutActivityBinding>() {
    private var mFragmentList: List<AbstractFragment<*>>? = null
    private var mCurrentIndex = 0
    private val mainViewModel: MainViewModel by viewModels()
    private var service: IMainActivityService? = null

    private var mainTabFragment: MainTabFragment? = null

    @Autowired(name = "tabID")
    @JvmField
    var tabID: Int = -1

    private fun addFragment(fragment: Fragment?) {
        fragment ?: return
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun initView() {
    }

    override fun initData() {
        mainViewModel.mainTabLiveData.observe(this) {
            if (it.isNotEmpty()) {
                mainTabFragment = MainTabFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList(MainTabFragment.TAB_LIST, it)
                bundle.putInt(MainTabFragment.TAB_ID, tabID)
                mainTabFragment?.arguments = bundle
                addFragment(mainTabFragment)

                binding.loading.commonLoadingView.visibility = View.GONE
                hideErrorView()
            } else {
                showErrorView()
            }

        }

        mainViewModel.initInnerPlaque(this)
        requestPage()
        checkFreeWiFi(intent)
        service = AppModuleService.getService(IMainActivityService::class.java)
        service?.initMainPage(this)
    }

    private fun checkFreeWiFi(intent: Intent?) {
        if (FeatureFlags.freeWifiEnabled) {
            intent ?: return
            val needPlayNextVideo: Boolean =
                intent.getBooleanExtra(StringCodec.decodeText(""), false)
            val needPauseVideo: Boolean =
                intent.getBooleanExtra(StringCodec.decodeText(""), false)
            LogHelper.info(
                StringCodec.decodeText(""),
                StringCodec.decodeText("") + needPlayNextVideo
            )
            val weakReference = WeakReference<Activity>(this)
            if (needPlayNextVideo) {
                FreeWiFiHelper.getInstance().showTipAndResumeVideo(weakReference)
                return
            } else if (needPauseVideo) {
                FreeWiFiHelper.getInstance().showTipAndPauseVideo(weakReference)
                return
            }
        }
        NewUserProcess.getNewUserService().onShowNewUserPop(this.intent)
    }

    override fun getBinding(inflater: LayoutInflater): MainLayoutActivityBinding {
        return MainLayoutActivityBinding.inflate(inflater)
    }

    private fun getCurrentFragment(): AbstractFragment<*>? {
        return getFragment(mCurrentIndex)
    }

    private fun getFragment(index: Int): AbstractFragment<*>? {
        if (mFragmentList == null || mFragmentList!!.isEmpty() || index < 0 || index > mFragmentList!!.size - 1) {
            return null
        }
        return mFragmentList?.get(index)
    }

    override fun onBackPressed() {
        if (mainTabFragment?.onBackPressed() == true || mainViewModel.onBackPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackingEvents.logHomeEntry()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.destroyInnerPlaque()
        LogUtils2.record(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { setIntent(it); ARouter.getInstance().inject(this) }
        mainTabFragment?.switchTabByValue(tabID)
        checkFreeWiFi(intent)
    }

    override fun onStop() {
        super.onStop()
        LogUtils2.record(StringCodec.decodeText(""), StringCodec.decodeText(""))
    }


    //Err
    private var mErrorView: CommonErrorView? = null

    private fun hideErrorView() {
        inflateErrorView()
        binding.loading.commonLoadingView.visibility = View.GONE
        mErrorView?.clearError()
    }

    private fun showErrorView() {
        inflateErrorView()
        binding.loading.commonLoadingView.visibility = View.GONE
        mErrorView?.showError()
    }

    private fun inflateErrorView() {
        if (mErrorView == null) {
            mErrorView =
                binding.viewStubError.inflate() as CommonErrorView
            mErrorView!!.setOnRetryListener {
                mErrorView?.showLoading()
                requestPage()
            }
        }
    }

    /**
     * 请求页面
     */
    private fun requestPage() {
        if (NetworkUtils.isConnected()) {
            mainViewModel.reqModuleTab()
        } else {
            val addHomeFragment = ARouter.getInstance().build(StringCodec.decodeText(""))
                .withString(StringCodec.decodeText(""), StringCodec.decodeText(""))
                .navigation() as? Fragment ?: ErrorFragment()
            addFragment(addHomeFragment)
            hideErrorView()

        }
    }
}
