package com.tools.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.base.fragment.AbstractFragment;

/**
 * Fragment base: inflates the page's view binding, then calls initView, initListener and initData;
 * lazyInit runs the first time the page is resumed (shown).
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment<VB> {

    protected VB binding;
    private boolean lazyInitDone;

    protected abstract VB getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {
    }

    public void lazyInit() {
    }

    /**
     * @return true when this page handled the back key itself
     */
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            lazyInit();
        }
    }
}
