package com.obraren.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.main.R;
import com.obraren.main.view.MainTabLayout;

/**
 * View binding for layout fragment_main_tab (written by hand like a generated one).
 */
public final class FragmentMainTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final View lineBottom;
    @NonNull
    public final FrameLayout flTabLayoutParent;
    @NonNull
    public final MainTabLayout mainTabLayout;

    private FragmentMainTabBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull View lineBottom,
                                   @NonNull FrameLayout flTabLayoutParent, @NonNull MainTabLayout mainTabLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.lineBottom = lineBottom;
        this.flTabLayoutParent = flTabLayoutParent;
        this.mainTabLayout = mainTabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTabBinding bind(@NonNull View rootView) {
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        View lineBottom = rootView.findViewById(R.id.line_bottom);
        FrameLayout flTabLayoutParent = rootView.findViewById(R.id.fl_tab_layout_parent);
        MainTabLayout mainTabLayout = rootView.findViewById(R.id.main_tab_layout);
        if (viewPager == null || lineBottom == null || flTabLayoutParent == null || mainTabLayout == null) {
            throw new NullPointerException("Missing required view in fragment_main_tab");
        }
        return new FragmentMainTabBinding((LinearLayout) rootView, viewPager, lineBottom, flTabLayoutParent, mainTabLayout);
    }
}
