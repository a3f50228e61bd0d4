/*
 * Wraps a vertical settings list in a frame and takes its per-row styling from XML: row layout,
 * line flag, row height, and a right icon with its corner radius. Attributes are read once in the
 * constructor. onFinishInflate creates the CommonCenterAdapter, passes the height and icon
 * settings to it and attaches it to the list, after which setItems can bind data.
 */
package com.obraren.business.module.setting.view;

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
import com.obraren.business.databinding.LayoutBaseSettingContainerBinding;
import com.obraren.business.module.person.CommonCenterAdapter;
import com.obraren.business.module.person.SettingItem;

import java.util.List;

public class BaseSettingContainer extends FrameLayout {

    private final LayoutBaseSettingContainerBinding binding;

    @LayoutRes
    private final int itemLayout;
    private final boolean needLine;
    private final int rightIconRadius;
    private final Drawable rightIconSrc;
    private final int itemHeight;

    private CommonCenterAdapter adapter;

    public BaseSettingContainer(@NonNull Context context) {
        this(context,null);
    }

    public BaseSettingContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseSettingContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingContainer);
        // Falls back to item_setting_layout, and need_line defaults to true, so a bare tag still
        // gets rows with lines.
        itemLayout = array.getResourceId(R.styleable.BaseSettingContainer_item_setting_layout, R.layout.item_setting_layout);
        needLine = array.getBoolean(R.styleable.BaseSettingContainer_need_line,true);
        // Dimensions come back as whole pixels, and a missing item_height or right_icon_radius
        // gives 0.
        itemHeight = array.getDimensionPixelOffset(R.styleable.BaseSettingContainer_item_height,0);
        rightIconRadius = array.getDimensionPixelOffset(R.styleable.BaseSettingContainer_right_icon_radius,0);
        rightIconSrc = array.getDrawable(R.styleable.BaseSettingContainer_right_icon_src);
        // Every attribute is copied into a final field first, because the TypedArray must not be
        // read after recycle.
        array.recycle();


        binding = LayoutBaseSettingContainerBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new CommonCenterAdapter(needLine,itemLayout);
        // Both changeItemHigh overloads run before setAdapter, so the adapter holds the height,
        // icon and radius before the list uses it.
        adapter.changeItemHigh(itemHeight);
        adapter.changeItemHigh(rightIconSrc,rightIconRadius);
        binding.settingRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.settingRv.setAdapter(adapter);
    }

    /**
     * Needs onFinishInflate to have created adapter first.
     */
    public void setItems(List<SettingItem> data){
        adapter.bindData(data);
    }
}
