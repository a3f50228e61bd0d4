/*
 * Hosts a bottom-tab screen. It reads a list of tab descriptions and an optional starting tab id
 * from its arguments, builds one child page per entry (a web tab, a routed fragment or an
 * ErrorFragment), and shows the pages in a ViewPager2 tied to the tab bar. Page changes update
 * curTab and currentTabItem and post the current tab on the event bus. Other bus events switch
 * tabs by title, recolor the tab bar's background and set badges on the current tab. The page set
 * comes from tabListData, so onCreate must fill it before initView runs.
 */
package com.obraren.main.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.tools.base.fragment.BaseBindingFragment
import com.obraren.app.StringCodec
import com.obraren.business.adapter.CommonFragmentAdapter
import com.obraren.business.adapter.FragmentTab
import com.obraren.business.service.tab.TabTransferInfoBean
import com.obraren.main.R
import com.obraren.main.databinding.FragmentMainTabBinding
import com.obraren.main.tab.MainTab
import com.obraren.main.tab.MainTabs
import com.obraren.main.tab.TabId
import com.obraren.main.tab.TabStyle
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.tool.core.bus.EventBus
import com.obraren.tool.utils.LogUtils2
import unnamed.ResponseResult
import unnamed.WebTabFactory

class MainTabFragment : BaseBindingFragment<FragmentMainTabBinding>() {


    /**
     * tab-fragment 集合
     */
    private var fragmentList: ArrayList<FragmentTab> = ArrayList()

    /**
     * 底部TAB资源
     */
    private var tabListData: ArrayList<MainTabBean> = ArrayList()

    /**
     * fragment 集合
     */
    private val fragmentHashMap = LinkedHashMap<Int, FragmentTab>()
    /**
     * Starting tab id from the arguments, or -1 when there are no arguments;
     * findFragmentIndexByTabID matches it against FragmentTab.iconResId, not against pager
     * positions.
     */
    private var tabID: Int = -1
    /**
     * Pager position of the shown page, -1 until a page is chosen; getFragment returns null while
     * it is -1.
     */
    private var curTab: Int = -1
    /**
     * Tab last chosen by switchTab; badge events only touch this tab and are dropped while it is
     * null.
     */
    private var currentTabItem: FragmentTab? = null

    override fun initView() {
        binding.run {
            // Swiping is turned off, so only setCurrentItem calls reach this callback. switchTab
            // runs only when the position differs from curTab, so a page that is already current
            // does not repost the event, but the tab bar is told to select the position every
            // time.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewPager.currentItem.let {
                        if (it != curTab) {
                            curTab = it
                            switchTab()
                        }
                    }
                    mainTabLayout.selectTab(position)
                }
            })
            mainTabLayout.run {
                setViewPager(viewPager)
                setTabFragment(tabListData)
            }

        }
    }

    companion object {
        /**
         * Argument key for the starting tab id that onCreate reads.
         */
        @JvmStatic
        val TAB_ID: String = "tabID"

        /**
         * Argument key for the parcelable tab list, equal to the fully qualified class name of
         * MainTabBean.
         */
        @JvmStatic
        val TAB_LIST: String = MainTabBean::class.java.name
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainTabBinding {
        return FragmentMainTabBinding.inflate(inflater)
    }

    /**
     * Registers all bus subscriptions with this fragment as their owner.
     */
    override fun initData() {
        observerWebTabLayoutStatusEvent()
        observerWebTabLockEvent()
        initLiveDataEvent()
    }

    override fun initListener() {

    }

    override fun lazyInit() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent list becomes an empty list rather than null.
        tabListData = arguments?.getParcelableArrayList(TAB_LIST) ?: ArrayList()
        // Bundle.getInt returns 0 for a missing key, so -1 comes only from null arguments; a
        // bundle without TAB_ID yields 0, which is then looked up as a tab id.
        tabID = arguments?.getInt(TAB_ID) ?: -1
    }

    /**
     * 拦截返回事件，优先交给当前 Fragment 处理
     */
    override fun onBackPressed(): Boolean {
        // The current child gets the back press first, and the base handling runs only if the
        // child returns false; with no page chosen, or a child of another type, only the base
        // handling runs.
        if (getCurFragment() is BaseBindingFragment<*>) {
            return (getCurFragment() as BaseBindingFragment<*>).onBackPressed()|| super.onBackPressed()
        }
        return super.onBackPressed()
    }

    /**
     * 监听按标题切换 tab 的事件
     */
    private fun initLiveDataEvent() {
        // Each bean whose title equals the posted title moves the pager without animation, so with
        // duplicate titles the last match wins; the move reaches switchTab through the page
        // callback.
        EventBus.observeEvent(StringCodec.decode(""), this@MainTabFragment) { title ->
            for (mainTabBean in tabListData) {
                if (title == mainTabBean.title) {
                    binding.viewPager.setCurrentItem(tabListData.indexOf(mainTabBean), false)
                }
            }
        }
    }

    /**
     * 监听 tab 栏背景状态事件
     */
    private fun observerWebTabLayoutStatusEvent() {
        // The event's code names a tab id and its message a color string that Color.parseColor
        // accepts, such as #FF0000. The bar is colored and clickable only on success while that
        // tab's page is current; in every other case it is transparent and not clickable.
        EventBus.observeEventOf(StringCodec.decode(""), this@MainTabFragment, ResponseResult::class.java) { responseResult ->
            if (responseResult.success) {
                if (curTab == findFragmentIndexByTabID(responseResult.code)) {
                    binding.flTabLayoutParent.isClickable = true
                    binding.flTabLayoutParent.setBackgroundColor(Color.parseColor(responseResult.message))
                } else {
                    binding.flTabLayoutParent.isClickable = false
                    binding.flTabLayoutParent.setBackgroundResource(R.color.color_00000000)
                }
            } else {
                binding.flTabLayoutParent.isClickable = false
                binding.flTabLayoutParent.setBackgroundResource(R.color.color_00000000)
            }
        }
    }

    /**
     * 监听锁定tab事件
     */
    private fun observerWebTabLockEvent() {
        // Badges are set only when lockTabName equals one of the two decoded names. The badge goes
        // on currentTabItem, not on the tab that was named.
        EventBus.observeEventOf(StringCodec.decode(""), this@MainTabFragment, TabTransferInfoBean::class.java) { tabTransferInfoBean ->
            val lockTabName = tabTransferInfoBean.lockTabName
            if (lockTabName == StringCodec.decode("") || lockTabName == StringCodec.decode("")) {
                currentTabItem?.setBadge(tabTransferInfoBean.isLockTab, tabTransferInfoBean.msg)
            }
        }

        // The second subscription sets the badge on the current tab with no name check.
        EventBus.observeEventOf(StringCodec.decode(""), this@MainTabFragment, TabTransferInfoBean::class.java) { tabTransferInfoBean ->
            currentTabItem?.setBadge(tabTransferInfoBean.isLockTab, tabTransferInfoBean.msg)
        }
    }

    private fun setTabFragment(shareListData: List<MainTabBean>?) {
        if (shareListData != null) {
            binding.mainTabLayout.setTabs(shareListData)
            var defaultShowFragment = 0
            // Keeps most pages alive off screen: 5 tabs give a limit of 4, while 3 tabs give 3.
            binding.viewPager.offscreenPageLimit = if (shareListData.size > 3) shareListData.size - 1 else shareListData.size
            // 设置 fragment 数据
            for ((position, bean) in shareListData.withIndex()) {
                // If several beans are marked defaultShow, the last one wins; if none is, position
                // 0 is used.
                if (bean.defaultShow) {
                    defaultShowFragment = position
                }

                // 根据 type 区分是 bundle 内 fragment还是webview
                var tabFragment: Fragment
                when (bean.type) {
                    TabStyle.WEB.type -> {
                        tabFragment = handleFragment(bean)
                    }

                    // Among DEFAULT tabs, only IDIOM_ANSWER is routed; a route result that is not
                    // a Fragment falls back to ErrorFragment.
                    TabStyle.DEFAULT.type -> if (bean.id == TabId.IDIOM_ANSWER.id) {
                        tabFragment = ARouter.getInstance().build(StringCodec.decode("")).withString(StringCodec.decode(""), bean.url).navigation() as? Fragment ?: ErrorFragment()
                    } else {
                        LogUtils2.log(getString(R.string.main_get_tab_error))
                        tabFragment = ErrorFragment()
                    }

                    else -> {
                        LogUtils2.log(getString(R.string.main_get_tab_error))
                        tabFragment = ErrorFragment()
                    }
                }
                // Pages are keyed by bean.index. For indexes 1, 2, 1 only two pages remain, and
                // key 1 keeps its first slot but holds the third bean's tab.
                fragmentHashMap[bean.index] = MainTab(tabFragment, bean.title, position, bean.index)
            }
            // Page order follows the first insertion of each key.
            fragmentList = ArrayList(fragmentHashMap.values)
            val commonFragmentAdapter = CommonFragmentAdapter(requireActivity(), fragmentList)
            binding.viewPager.adapter = commonFragmentAdapter
            binding.viewPager.isUserInputEnabled = false
            // 判断直接展示 tab位置
            if (tabID != -1 && findFragmentIndexByTabID(tabID) != -1) {
                curTab = findFragmentIndexByTabID(tabID)
                switchTab()
                // switchTabByValue looks the id up as a fragmentHashMap key, which is a bean
                // index; if no key matches, the pager does not move and curTab keeps the value set
                // above.
                switchTabByValue(tabID)
            } else {
                curTab = defaultShowFragment
                switchTab()
                // Here the default tab's iconResId is used as the fragmentHashMap key.
                switchTabByValue(fragmentList[defaultShowFragment].iconResId)
            }
        }

    }


    /**
     * tab处理
     */
    private fun handleFragment(bean: MainTabBean): Fragment {
        // The check runs while pages are built, so a tab whose URL has one of these markers hides
        // the tab bar and its line even when another tab is shown.
        if (bean.url.contains(MainTabs.WIRE_HOUSE_TAB.desc) || bean.url.contains(MainTabs.HOT_SPOT_TAB.desc)) {
            binding.mainTabLayout.visibility = View.GONE
            binding.lineBottom.visibility = View.GONE
        } else if (bean.url.contains(MainTabs.SECOND_LINK_TAB.desc)) {
            binding.mainTabLayout.visibility = View.GONE
            binding.lineBottom.visibility = View.GONE
        }
        // URLs with the decoded prefix are routed; all other URLs become web tabs.
        return if (bean.url.startsWith(StringCodec.decode(""))) {
            val uri = Uri.parse(bean.url)
            val path = uri.path
            // Without a query string the URL becomes a web tab.
            if (TextUtils.isEmpty(uri.query)) {
                WebTabFactory.create(bean.url, bean.title)
            } else if (bean.url.contains(MainTabs.TOOL_TAB.desc)) {
                ARouter.getInstance().build(path).withString(StringCodec.decode(""), bean.url).navigation() as? Fragment
            } else if (bean.url.contains(MainTabs.WHEEL_PAN.desc)) {
                WebTabFactory.create(bean.url, bean.title)
            } else {
                // 以第一个查询参数作为路由参数传递
                val key = uri.queryParameterNames.iterator().next()
                if (TextUtils.isEmpty(key)) {
                    ErrorFragment()
                } else {
                    ARouter.getInstance().build(path).withString(key, uri.getQueryParameter(key)).navigation() as? Fragment
                }
            }
        } else {
            WebTabFactory.create(bean.url, bean.title)
        } ?: ErrorFragment()
    }

    /**
     * 设置位置
     */
    private fun switchTab() {
        // curTab must be a valid index into fragmentList here; the chosen tab is posted on the bus
        // as a FragmentTab.
        currentTabItem = fragmentList[curTab]
        EventBus.postEvent(StringCodec.decode(""), FragmentTab::class.java, currentTabItem)
    }

    /**
     * 按 tab id 切换页面
     */
    fun switchTabByValue(tabID: Int) {
        if (fragmentHashMap.isNotEmpty()) {
            // The tab's own index() value is used as the pager position.
            val index = fragmentHashMap[tabID]?.index()
            if (index != null) {
                binding.viewPager.setCurrentItem(index, false)
                curTab = findFragmentIndexByTabID(tabID)
            }
        }
    }

    /**
     * byTabID 找到index
     */
    private fun findFragmentIndexByTabID(tabID: Int): Int {
        // Linear scan that returns index() of the first tab whose iconResId equals the id, or -1
        // if none does; callers compare the result with curTab.
        fragmentList.forEachIndexed { index, fragmentTab ->
            if (fragmentTab.iconResId == tabID) {
                return fragmentTab.index()
            }
        }
        return -1
    }

    /**
     * 获取当前curFragment
     *
     * @return
     */
    private fun getCurFragment(): Fragment? {
        return getFragment(curTab)
    }

    /**
     * 获取当前Fragment
     *
     * @param curTab
     * @return
     */
    private fun getFragment(curTab: Int): Fragment? {
        // -1 means no page has been chosen yet.
        if (curTab == -1) {
            return null
        }
        val fragment = fragmentList[curTab].fragment
        return fragment
    }

    /**
     * Public access to the shown child page for code outside this fragment.
     */
    fun getCurrentFragment(): Fragment? {
        return this.getCurFragment()
    }
}
