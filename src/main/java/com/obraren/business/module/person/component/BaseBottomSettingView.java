/*
 * Hosts a vertical list of settings rows inside a frame, styled from XML attributes. The
 * constructor reads the background, row layout and line flag, then inflates the binding;
 * onFinishInflate applies the background and builds the CommonCenterAdapter, and setItems hands a
 * list to that adapter.
 */
package com.obraren.business.module.person.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obraren.business.R;
import com.obraren.business.databinding.LayoutBaseBottomSettingBinding;
import com.obraren.business.module.person.CommonCenterAdapter;
import com.obraren.business.module.person.SettingItem;

import java.util.List;

public class BaseBottomSettingView extends FrameLayout {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this frame.
     */
    private final LayoutBaseBottomSettingBinding binding;

    @LayoutRes
    private final int itemLayout;
    private final boolean hideLine;
    private final Drawable background;

    private CommonCenterAdapter adapter;

    public BaseBottomSettingView(@NonNull Context context) {
        this(context,null);
    }

    public BaseBottomSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseBottomSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseBottomSettingView);
        background = array.getDrawable(R.styleable.BaseBottomSettingView_setting_background);
        // Without a base_item_layout attribute the row layout id is 0, and that 0 is passed to the
        // adapter as is.
        itemLayout = array.getResourceId(R.styleable.BaseBottomSettingView_base_item_layout,0);
        hideLine = array.getBoolean(R.styleable.BaseBottomSettingView_hide_line,false);
        array.recycle();
        binding = LayoutBaseBottomSettingBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackground(background);
        binding.baseSettingRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the inverse of hide_line, so lines are on unless the attribute sets
        // hide_line to true.
        adapter = new CommonCenterAdapter(!hideLine,itemLayout);
        binding.baseSettingRv.setAdapter(adapter);
    }

    /**
     * adapter is created only in onFinishInflate, so this must be called after the view has been
     * inflated from XML.
     */
    public void setItems(List<SettingItem> data){
        adapter.bindData(data);
    }

}
