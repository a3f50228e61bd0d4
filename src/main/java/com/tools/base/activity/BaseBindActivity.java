package com.tools.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity base: injects the ARouter @Autowired extras, inflates the page's view binding as the content view,
 * then calls initView and initData.
 */
public abstract class BaseBindActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    protected abstract VB getBinding(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = getBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }
}
