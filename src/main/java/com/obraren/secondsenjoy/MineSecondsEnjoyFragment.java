/*
 * Shows a routed profile page with the app name, a "V"-prefixed version and a fixed three-item
 * settings list. It also wires the feedback, logout and clear-cache actions. The list is built
 * once in initView, and each click is handed to a callback that is set in initListener.
 */
package com.obraren.secondsenjoy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.business.module.person.ItemStyle;
import com.obraren.business.module.person.ProfileActions;
import com.obraren.business.module.person.SettingItem;
import com.obraren.secondsenjoy.databinding.FragmentSecondsEnjpyMineBinding;
import com.obraren.tool.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CacheUtils;
import unnamed.ToastUtils3;

@Route(path = "/secondsenjoy/fake/MineSecondsEnjoyFragment")
public class MineSecondsEnjoyFragment extends BaseBindingFragment<FragmentSecondsEnjpyMineBinding> {
    @Override
    protected FragmentSecondsEnjpyMineBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSecondsEnjpyMineBinding.inflate(inflater);
    }

    @Override
    protected void initListener() {
        // Feedback and logout go to the shared ProfileActions instance, while clearing the cache
        // stays in this class.
        binding.feed.setOnClick(() -> ProfileActions.getInstance().openFeedback());
        binding.logout.setOnClick(() -> ProfileActions.getInstance().logout());
        binding.clearCache.setOnClick(() -> clearCache());
    }

    @Override
    protected void initView() {
        binding.appName.setText(AppContextHolder.getAppName(getContext()));
        // Prefixes the installed version name with V, so a version name of 1.2.0 shows as V1.2.0.
        binding.appVersion.setText(String.format("V%s",
                PackageUtils.getVersionName(getContext(), getContext().getPackageName())));
        binding.baseSetting.setItems(getData());
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns a new list on each call, in display order, with one switch row followed by two arrow
     * rows; no click handling for these rows is set up here.
     */
    private List<SettingItem> getData() {
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem("消息推送", R.drawable.ic_push, ItemStyle.SWITCH));
        list.add(new SettingItem("关于我们", R.drawable.ic_about_us, ItemStyle.ARROW));
        list.add(new SettingItem("当前版本", R.drawable.ic_version, ItemStyle.ARROW));
        return list;
    }

    private void clearCache() {
        // Clears the cache first and then shows the long toast, so the toast appears only after
        // clearCache returns.
        CacheUtils.clearCache(getContext());
        ToastUtils3.showLongToast(getContext(), "缓存清理完成");
    }

    /**
     * Empty override that does not call super.lazyInit, so the base class's lazyInit never runs
     * for this page.
     */
    @Override
    public void lazyInit() {

    }
}
