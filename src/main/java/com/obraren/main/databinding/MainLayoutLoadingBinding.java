package com.obraren.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.main.R;

/**
 * View binding for layout main_layout_loading (written by hand like a generated one).
 */
public final class MainLayoutLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout commonLoadingView;

    private MainLayoutLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout commonLoadingView) {
        this.rootView = rootView;
        this.commonLoadingView = commonLoadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutLoadingBinding bind(@NonNull View rootView) {
        FrameLayout commonLoadingView = (FrameLayout) rootView;
        return new MainLayoutLoadingBinding(commonLoadingView, commonLoadingView);
    }
}
