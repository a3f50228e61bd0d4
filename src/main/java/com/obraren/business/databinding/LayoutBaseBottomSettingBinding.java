package com.obraren.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obraren.business.R;

/** View binding of layout_base_bottom_setting (written by hand as the generated one would be). */
public final class LayoutBaseBottomSettingBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView baseSettingRv;

    private LayoutBaseBottomSettingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView baseSettingRv) {
        this.rootView = rootView;
        this.baseSettingRv = baseSettingRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBaseBottomSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_base_bottom_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBaseBottomSettingBinding bind(@NonNull View rootView) {
        RecyclerView baseSettingRv = rootView.findViewById(R.id.base_setting_rv);
        if (baseSettingRv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.base_setting_rv)));
        }
        return new LayoutBaseBottomSettingBinding((FrameLayout) rootView, baseSettingRv);
    }
}
