package com.obraren.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.main.R;

/**
 * View binding for layout main_layout_activity (written by hand like a generated one).
 */
public final class MainLayoutActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MainLayoutLoadingBinding loading;
    @NonNull
    public final ViewStub viewStubError;

    private MainLayoutActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
                                      @NonNull MainLayoutLoadingBinding loading, @NonNull ViewStub viewStubError) {
        this.rootView = rootView;
        this.container = container;
        this.loading = loading;
        this.viewStubError = viewStubError;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_layout_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutActivityBinding bind(@NonNull View rootView) {
        FrameLayout container = rootView.findViewById(R.id.container);
        View loading = rootView.findViewById(R.id.loading);
        ViewStub viewStubError = rootView.findViewById(R.id.view_stub_error);
        if (container == null || loading == null || viewStubError == null) {
            throw new NullPointerException("Missing required view in main_layout_activity");
        }
        return new MainLayoutActivityBinding((FrameLayout) rootView, container,
                MainLayoutLoadingBinding.bind(loading), viewStubError);
    }
}
