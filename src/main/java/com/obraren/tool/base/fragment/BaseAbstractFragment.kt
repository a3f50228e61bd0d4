/*
 * Base fragment that, in onCreateView, gets a view model of type VM scoped to the fragment and
 * inflates the subclass's binding, then in onViewCreated calls initView followed by initData.
 * Subclasses supply getBinding, initView and initData. vm and binding are set only here, so
 * reading them before onCreateView throws.
 */
package com.obraren.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.base.viewmodel.ViewModelUtils

/**
 * description ：一种泛型的fragment，可以减少大量的繁锁的重复操作
 */
abstract class BaseAbstractFragment<VB : ViewBinding, VM : AbstractViewModel> : Fragment() {

    lateinit var vm : VM
        private set

    lateinit var binding: VB
        private set

    /**
     * 初始化布局View
     */
    abstract fun getBinding(inflater: LayoutInflater,
                            container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getViewModelClass resolves the VM class from this fragment; ViewModelProvider(this)
        // keeps one instance per fragment, so a recreated view gets the same view model.
        vm = ViewModelProvider(this).get(ViewModelUtils.getViewModelClass<VM>(this))
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
