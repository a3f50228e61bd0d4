/*
 * Shows a list of settings rows in a RecyclerView and handles taps on them. Callers pass
 * SettingItem objects to bindData; onCreateViewHolder inflates the row layout and builds a
 * SettingViewHolder, and onBindViewHolder sets which parts of the row are visible from the item's
 * style. The holder dispatches clicks by the row's title text and sends them to ProfileActions,
 * the cache helpers or ICommonPageService. Row height and the right-hand icon are read only when
 * holders are created, so their setters must run before the list first lays out.
 */
package com.obraren.business.module.person;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringCodec;
import com.obraren.business.R;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.page.ICommonPageService;
import com.obraren.tool.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CacheUtils;
import unnamed.MMKVStore;
import unnamed.ToastUtils3;

/**
 * @description:   设置
 */
public class CommonCenterAdapter extends RecyclerView.Adapter<CommonCenterAdapter.SettingViewHolder> {

    /**
     * bindData replaces this reference with the caller's own list. It starts empty, so
     * getItemCount returns 0 before any bind.
     */
    private List<SettingItem> data = new ArrayList<>();
    private boolean needSplitLine = true;// 是否需要线条
    private int itemHeight;// 修改item的高度

    private Drawable mRightDrawable;// 修改右侧图标
    /**
     * Used as both the width and the height of the arrow icon; 0 keeps the size from the layout.
     */
    private int mRadius;// 图标大小

    /**
     * Row layout returned by layoutResId; only the two-argument constructor sets it, otherwise it
     * stays 0.
     */
    @LayoutRes
    private int mLayout = 0;

    /**
     * 绑定数据
     */
    public void bindData(List<SettingItem> data) {
        // The adapter holds the caller's list itself, so later binds see any changes the caller
        // makes to it. notifyDataSetChanged rebinds every row.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only onCreateViewHolder reads itemHeight, and only when it is above 0, so rows already
     * created keep their height. A value of 0 or less leaves the layout's own height.
     */
    public void changeItemHigh(int height) {
        itemHeight = height;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @LayoutRes
    protected int layoutResId() {
        return mLayout;
    }

    public CommonCenterAdapter() {
    }

    /**
     * Sets the arrow's drawable and size. Like itemHeight, these reach only holders created after
     * the call.
     */
    public void changeItemHigh(Drawable rightDrawable, int radius) {
        mRightDrawable = rightDrawable;
        mRadius = radius;
    }

    public CommonCenterAdapter(boolean splitLine) {
        needSplitLine = splitLine;
    }

    public CommonCenterAdapter(boolean splitLine,@LayoutRes int layout) {
        needSplitLine = splitLine;
        mLayout = layout;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        SettingItem settingItem = data.get(position);
        ItemStyle style = settingItem.getStyle();
        // a recycled row may come from a row of another style: start from the layout's visibilities
        holder.placeholder.setVisibility(View.GONE);
        holder.baseCommonParent.setVisibility(View.VISIBLE);
        holder.line.setVisibility(View.VISIBLE);
        holder.settingIcon.setVisibility(View.GONE);
        holder.switchCompat.setVisibility(View.GONE);
        holder.extraInfo.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);
        // A placeholder row shows only its blank view and skips the separator, icon and title
        // setup below.
        if(style == ItemStyle.PLACEHOLDER) {
            // 占位符
            holder.placeholder.setVisibility(View.VISIBLE);
            holder.baseCommonParent.setVisibility(View.GONE);
            return;
        }
        // The separator is hidden on the first row and on any row that follows a placeholder, so
        // each group starts without a line; for [A, placeholder, B, C], only C shows one.
        if (needSplitLine) {
            if(position == 0 || data.get(position -1).getStyle() == ItemStyle.PLACEHOLDER) {
                holder.line.setVisibility(View.GONE);
            }
        }else {
            holder.line.setVisibility(View.GONE);
        }
        // An icon resource of 0 means no icon, so the icon stays hidden from the reset above.
        if (settingItem.getIconRes() != 0) {
            holder.settingIcon.setVisibility(View.VISIBLE);
            holder.settingIcon.setImageResource(settingItem.getIconRes());
        }
        Context context = holder.itemView.getContext();
        String originText = settingItem.getTitle();
        holder.title.setText(settingItem.getTitle());
        switch (style) {
            case SWITCH:
                holder.switchCompat.setVisibility(View.VISIBLE);
                break;
            // The title picks the right-hand text: one title shows the formatted app version name,
            // another the total cache size, and any other title an empty string.
            case ONLY_TEXT:
                holder.extraInfo.setVisibility(View.VISIBLE);
                String text = "";
                if (originText.equals(StringCodec.decodeText(""))) {
                    text = String.format(StringCodec.decodeText(""),
                            PackageUtils.getVersionName(context, context.getPackageName()));
                } else if (originText.equals(StringCodec.decodeText(""))) {
                    text = CacheUtils.getTotalCacheSize(context);
                }
                holder.extraInfo.setText(text);
                break;
            case ARROW:
                holder.arrow.setVisibility(View.VISIBLE);
                break;
        }
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the view gets layout params that can
        // be changed before RecyclerView adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId(), parent, false);
        if(itemHeight > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
        }
        return new SettingViewHolder(view,mRightDrawable,mRadius);
    }

    /**
     * 创建viewholder
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final ImageView arrow;// 右侧箭头
        private final TextView extraInfo;// 右侧文字
        private final SwitchCompat switchCompat;// 开关
        private final TextView title;
        private final ViewGroup baseCommonParent;
        private final View placeholder;// 占位图
        private final View line;// 横线
        /**
         * Looked up once per holder, in the constructor, and used for launchAboutUsActivity and
         * launchAppInfoActivity.
         */
        private final ICommonPageService service;
        private final ImageView settingIcon;

        private static final int COUNTS = 5;
        /**
         * Times of the last COUNTS taps on the version row, oldest first; checkAppInfo shifts the
         * array one place left on each tap.
         */
        private long[] mHits = new long[COUNTS];

        /**
         * 连续点击的时间窗口
         */
        private static final long DURATION = 1000;

        /**
         * Finds the row's views, makes the whole row clickable, sets up the switch from stored
         * state and applies the arrow settings the adapter passed in.
         */
        public SettingViewHolder(@NonNull View itemView,Drawable rightDrawable,int radius) {
            super(itemView);
            service = AppModuleService.getService(ICommonPageService.class);
            arrow = itemView.findViewById(R.id.end_arrow_icon);
            title = itemView.findViewById(R.id.setting_item_title);
            extraInfo = itemView.findViewById(R.id.setting_extra_info);
            switchCompat = itemView.findViewById(R.id.switch_btn);
            baseCommonParent = itemView.findViewById(R.id.setting_common_view);
            placeholder = itemView.findViewById(R.id.setting_blank_view);
            line = itemView.findViewById(R.id.setting_split_line);
            settingIcon = itemView.findViewById(R.id.setting_item_icon);
            itemView.setBackgroundResource(R.drawable.bg_white_click_select);
            itemView.setOnClickListener(this);
            initNewsPushSwitch();
            changeRightIcon(rightDrawable,radius);
        }

        /**
         * A null drawable falls back to the default arrow resource. A nonzero radius sets both
         * width and height, and the cast needs the arrow's layout params to be ConstraintLayout
         * params.
         */
        private void changeRightIcon(Drawable rightDrawable,int radius) {
            if(rightDrawable != null) {
                arrow.setImageDrawable(rightDrawable);
            }else {
                arrow.setImageResource(R.drawable.ic_setting_arrow);
            }
            if(radius == 0) {
                return;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrow.getLayoutParams();
            layoutParams.height = layoutParams.width = radius;
            arrow.setLayoutParams(layoutParams);
        }

        /**
         * Opens the app info screen after COUNTS taps within DURATION: the check passes when the
         * oldest of the five stored times is no more than 1000 ms before now. Taps at 0, 200, 400,
         * 600 and 800 ms give 0 >= 800 - 1000, so it fires. The array is then cleared, so the next
         * launch needs five new taps.
         */
        private void checkAppInfo() {
            // src 为被复制的数组，从src的start_index开始复制，复制到dest数组的dest_index位置，复制的长度为length
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //从右到左
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                mHits = new long[COUNTS];
                service.launchAppInfoActivity();
            }
        }


        /**
         * Runs once per holder, at construction. In audit mode the switch is neither set from the
         * store nor given a listener, so toggling it saves nothing. setChecked runs before the
         * listener is attached, so loading the stored value does not write it back.
         */
        private void initNewsPushSwitch() {
            if(AppContextHolder.isAuditMode()) {
                return;
            }
            boolean switchOpen = MMKVStore.getInstance().getBooleanOrFalse(StringCodec.decodeText(""));
            switchCompat.setChecked(switchOpen);
            switchCompat.setOnCheckedChangeListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves every switch change to the store at once, then reports the tap to the
            // analytics helper.
            MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""),isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Dispatch depends only on the trimmed title text shown on the row, so changing a
            // row's title changes what a tap on it does. A title that matches no branch is only
            // tracked.
            String item = title.getText().toString().trim();
            Context context = v.getContext();
            if (item.equals(StringCodec.decodeText(""))) {
                // After the clear, the row's right-hand text is overwritten, so it no longer shows
                // the size from before.
                CacheUtils.clearCache(context);
                extraInfo.setText(StringCodec.decodeText(""));
                ToastUtils3.showLongToast(context, StringCodec.decodeText(""));
            } else if (item.equals(StringCodec.decodeText(""))) {
                ProfileActions.getInstance().logout();
            } else if (item.equals(StringCodec.decodeText(""))) {
                ProfileActions.getInstance().openFeedback();
            } else if (item.equals("关于我们")) { // the titles of MineSecondsEnjoyFragment's rows
                service.launchAboutUsActivity();
            } else if (item.equals("当前版本")) {
                // When the right-hand text is hidden (the row is not ONLY_TEXT style), the version
                // goes into a toast instead. Every tap also counts toward the five-tap check.
                if(extraInfo.getVisibility() != View.VISIBLE) {
                    ToastUtils3.showLongToast(AppContextHolder.getApplication(),AppContextHolder.getAppName(AppContextHolder.getApplication()) + StringCodec.decodeText("") + AppUtils.getAppVersionName());
                }
                checkAppInfo();
            } else if (item.equals(StringCodec.decodeText(""))) {
                ProfileActions.getInstance().openScanner();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

}
