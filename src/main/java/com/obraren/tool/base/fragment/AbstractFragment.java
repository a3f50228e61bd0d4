package com.obraren.tool.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * The fragment type of the app's pages that show a view binding.
 */
public abstract class AbstractFragment<VB extends ViewBinding> extends Fragment {
}
