package com.tools.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base of the app's fragments: ARouter fills the @Autowired fields in onCreate, the view is inflated from
 * {@link #layoutResID()}, then initView, initData and initListener run; {@link #lazyInit()} runs once, the first
 * time the fragment is resumed while visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    /** name of the tab that shows this fragment */
    protected String mTabName = "";

    /** true once {@link #lazyInit()} has run */
    protected boolean isLoaded;

    private View mRootView;

    @LayoutRes
    protected abstract int layoutResID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Work put off until the fragment is first shown.
     */
    public void lazyInit() {
    }

    /**
     * @return true when the fragment handled the back key
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && !isHidden() && getUserVisibleHint()) {
            isLoaded = true;
            lazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        isLoaded = false;
    }

    public final <T extends View> T findViewById(@IdRes int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
