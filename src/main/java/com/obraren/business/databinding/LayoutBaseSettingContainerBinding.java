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

/** View binding of layout_base_setting_container (written by hand as the generated one would be). */
public final class LayoutBaseSettingContainerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView settingRv;

    private LayoutBaseSettingContainerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView settingRv) {
        this.rootView = rootView;
        this.settingRv = settingRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBaseSettingContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_base_setting_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBaseSettingContainerBinding bind(@NonNull View rootView) {
        RecyclerView settingRv = rootView.findViewById(R.id.setting_rv);
        if (settingRv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.setting_rv)));
        }
        return new LayoutBaseSettingContainerBinding((FrameLayout) rootView, settingRv);
    }
}
