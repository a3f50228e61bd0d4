/*
 * Bottom tab bar. setTabs reuses or creates one MainTabView child per MainTabBean, selects the
 * defaultShow tab and removes surplus children. Clicks pass through OnTabClickListener, whose
 * delegate moves the attached ViewPager2 to the clicked tab without animation. selectTab moves the
 * highlight and sets the activity title. Both icon caches are shared by reference with every
 * child. The bar registers on the default EventBus when built and unregisters on detach or on a
 * NoopTask. A WheelEvent sends the pager to the tab titled DEFAULT_TAB_TITLE. setViewPager and
 * setTabs must come before clicks, events or selectTab.
 */
package com.obraren.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.app.StringCodec;
import com.obraren.business.tab.DelayClickListener;
import com.obraren.main.R;
import com.obraren.main.tab.OnTabClickListener;
import com.obraren.main.tab.bean.MainTabBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DisplayUtils;
import unnamed.NoopTask;
import unnamed.WheelEvent;

public class MainTabLayout extends LinearLayout {
    private static final String DEFAULT_TAB_TITLE = StringCodec.decode("");
    private static final String SECOND_TAB_TITLE = StringCodec.decode("");
    private HashMap<Integer, Drawable> selectedIconCache;
    private HashMap<Integer, Drawable> unselectedIconCache;
    private List<MainTabBean> tabBeans;
    private OnTabClickListener tabClickListener;
    /**
     * Starts at 0 and changes only in selectTab; setTabs leaves it alone.
     */
    private int currentIndex;
    /**
     * Stays -1 until setTabs finds a tab whose title equals DEFAULT_TAB_TITLE.
     */
    private int defaultTabIndex = -1;
    private int unselectedTextColor;
    private int selectedTextColor;
    private ViewPager2 viewPager;

    private final DelayClickListener delayClickListener = new DelayClickListener() {
        @Override
        public void onDelayClick(View v) {
            if (viewPager == null) return;
            MainTabBean tabBean = (MainTabBean) v.getTag();
            // MainTabBean does not override equals, so this is an identity match. It works because
            // the tag and tabBeans are set from the same list in setTabs.
            int currentItem = tabBeans.indexOf(tabBean);
            // Passing false makes the switch jump instead of smooth-scrolling.
            viewPager.setCurrentItem(currentItem, false);
        }
    };

    private MainTabView createTabView(MainTabBean tabBean) {
        MainTabView tabView = new MainTabView(getContext());
        tabView.setIconCaches(unselectedIconCache, selectedIconCache);
        // Appended at the end, so a child's index equals its tab index when tabs are created in
        // order.
        addView(tabView, buildLayoutParams(tabBean));
        tabView.setOnClickListener(tabClickListener);
        return tabView;
    }

    public MainTabLayout(Context context) {
        super(context);
        initState();
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState() {
        unselectedTextColor = getResources().getColor(R.color.color_a5abbb);
        selectedTextColor = getResources().getColor(R.color.color_0090ff);
        selectedIconCache = new HashMap<>();
        unselectedIconCache = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    private LinearLayout.LayoutParams buildLayoutParams(MainTabBean tabBean) {
        // Width 0 with weight 1 splits the row equally, so five tabs each get a fifth. A center
        // tab is made 78dp tall to stand above the others.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        if (Boolean.parseBoolean(tabBean.center)) {
            layoutParams.height = DisplayUtils.dpToPx(getContext(), 78);
        }
        return layoutParams;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleApplicationDestroyEvent(NoopTask event){
        if (event != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWheelEvent(WheelEvent event){
        if (event != null){
            viewPager.setCurrentItem(defaultTabIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this bar's references are dropped. Children keep the maps they were given until
        // they detach themselves.
        selectedIconCache = null;
        unselectedIconCache = null;
        EventBus.getDefault().unregister(this);
    }

    public void setTabs(List<MainTabBean> tabBeans) {
        this.tabBeans = tabBeans;
        // A new listener is built on every call, but only newly created children get it, because
        // reused children keep the listener set in createTabView.
        tabClickListener = new OnTabClickListener(getContext() instanceof LifecycleOwner ? (LifecycleOwner) getContext() : null, delayClickListener);
        int defaultIndex = 0;
        //设置默认tab
        for (int i = 0; i < tabBeans.size(); i++) {
            // The first flagged tab wins: if tabs 2 and 3 both set defaultShow, tab 2 is selected.
            if (tabBeans.get(i).defaultShow){
                defaultIndex = i;
                break;
            }
        }
        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean tabBean = tabBeans.get(i);

            MainTabView currentTabView;
            // Children are matched to tabs by position. An existing child is rebound with the new
            // data instead of being rebuilt.
            if (getChildAt(i) == null) {
                currentTabView = createTabView(tabBean);
            } else {
                currentTabView = (MainTabView) getChildAt(i);
            }

            currentTabView.setTag(tabBean);
            currentTabView.setColors(unselectedTextColor, selectedTextColor);
            // Only the default tab is bound as selected here.
            currentTabView.bindTab(tabBean, i == defaultIndex);

            if (Boolean.parseBoolean(tabBean.center)) {
                // 调整图标大小
                currentTabView.setIconSize();
                // 显示凸起的背景
                currentTabView.setBackgroundVisible(true);
            }

            // If several tabs match the title, the last one wins.
            if (DEFAULT_TAB_TITLE.equals(tabBean.title)){
                defaultTabIndex = i;
            }
        }

        // remove后续多余的tab
        int newTabSize = tabBeans.size();
        int oldTabSize = getChildCount();
        if (newTabSize < oldTabSize) {
            // Removal runs from the end so lower indexes stay valid. With 5 old children and 3
            // tabs, index 4 and then index 3 are removed.
            for (int i = oldTabSize - 1; i >= newTabSize; i--) {
                removeViewAt(i);
            }
        }
    }

    public void setViewPager(ViewPager2 viewPager){
        this.viewPager = viewPager;
    }

    public void selectTab(int index) {
        int lastIndex = currentIndex;
        currentIndex = index;

        // tabBeans must already be set. The null check covers only null list elements.
        MainTabBean tabBean = tabBeans.get(index);
        if (tabBean == null) {
            return;
        }

        if (getContext() instanceof Activity){
            ((Activity) getContext()).setTitle(tabBean.title);
        }

        // 取消上一次选中的tab，传入null保留原有数据
        if (lastIndex != index && getChildAt(lastIndex) != null) {
            ((MainTabView) getChildAt(lastIndex)).bindTab(null, false);
        }

        // 选中当前tab，传入null保留原有数据
        if (getChildAt(currentIndex) != null) {
            ((MainTabView) getChildAt(currentIndex)).bindTab(null, true);
        }
    }

}
