package com.obraren.tool.tooldebug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.tooldebug.R;

/**
 * View binding for layout activity_ad_check_list (written by hand like a generated one).
 */
public final class ActivityAdCheckListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final Button btnRefresh;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final FrameLayout flLoadingLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RadioGroup rgFilter;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvLoadState;
    @NonNull
    public final TextView tvProgress;

    private ActivityAdCheckListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull Button btnRefresh, @NonNull Button btnSearch, @NonNull EditText etSearch,
            @NonNull FrameLayout flLoadingLayout, @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
            @NonNull RadioGroup rgFilter, @NonNull RecyclerView rvList, @NonNull TextView tvLoadState,
            @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnRefresh = btnRefresh;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.flLoadingLayout = flLoadingLayout;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.rgFilter = rgFilter;
        this.rvList = rvList;
        this.tvLoadState = tvLoadState;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdCheckListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdCheckListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ad_check_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdCheckListBinding bind(@NonNull View rootView) {
        return new ActivityAdCheckListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ad_container),
                rootView.findViewById(R.id.btn_refresh),
                rootView.findViewById(R.id.btn_search),
                rootView.findViewById(R.id.et_search),
                rootView.findViewById(R.id.fl_loading_layout),
                rootView.findViewById(R.id.iv_back),
                rootView.findViewById(R.id.progress_bar),
                rootView.findViewById(R.id.rg_filter),
                rootView.findViewById(R.id.rv_list),
                rootView.findViewById(R.id.tv_load_state),
                rootView.findViewById(R.id.tv_progress));
    }
}
