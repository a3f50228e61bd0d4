package com.obraren.tool.base.activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.tools.base.activity.BaseBindActivity;

/**
 * Base of the tool module's pages: a view-binding page (initView, then initData) that can also
 * get a view model of an owner.
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends BaseBindActivity<VB> {

    protected <T extends ViewModel> T vm(ViewModelStoreOwner owner, Class<T> type) {
        return new ViewModelProvider(owner).get(type);
    }
}
