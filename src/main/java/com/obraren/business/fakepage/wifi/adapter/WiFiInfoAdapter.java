/*
 * Shows a list of Wi-Fi item groups in a RecyclerView, one row per group, and opens a connection
 * dialog when a row that is not connected is tapped. refresh swaps in the caller's list and
 * redraws every row. onBindViewHolder picks the icon and tip views from the group's first entry
 * and its name, then stores the row position as the view's tag. The click listener, set once in
 * each holder's constructor, reads that tag back to find its group, so every bind must set the tag
 * before clicks can be handled. Two layout ids are fixed at construction: one for rows and one for
 * the dialog.
 */
package com.obraren.business.fakepage.wifi.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.business.R;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemGroup;

public class WiFiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inflated for every row in onCreateViewHolder.
     */
    @LayoutRes
    private final int mLayoutId;
    /**
     * Passed unchanged to each ConnectWiFiDialog that a row click creates.
     */
    @LayoutRes
    private final int mDialogLayoutId;

    /**
     * Starts empty, so getItemCount returns zero until the first refresh.
     */
    private List<ItemGroup> mWiFiList = new ArrayList<>();

    public WiFiInfoAdapter(@LayoutRes int layoutID, @LayoutRes int dialogLayoutId) {
        mLayoutId = layoutID;
        mDialogLayoutId = dialogLayoutId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes made by the caller appear at
     * the next bind or click; a null list makes getItemCount throw.
     */
    public void refresh(List<ItemGroup> itemGroups) {
        mWiFiList = itemGroups;

        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mWiFiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WiFiViewHolder instances.
        WiFiViewHolder viewHolder = (WiFiViewHolder) holder;
        ItemGroup itemGroup = mWiFiList.get(position);

        // The SSID comes from the group's first entry only.
        viewHolder.ssidText.setText(itemGroup.getFirst().ssid);
        // 分享wifi则显示为免密wifi
        if (!TextUtils.isEmpty(itemGroup.getName())) {
            viewHolder.wifiIcon.setImageResource(R.drawable.ic_wifi_no_pwd);
        } else {
            viewHolder.wifiIcon.setImageResource(R.drawable.ic_wifi_pwd);
        }
        // 如已成功连接，则展示TV和已勾选图标
        if (itemGroup.getFirst().connected) {
            // Connected state wins over the shared-name tip: the check mark and tip both show,
            // whatever the name is.
            viewHolder.linkCheckedIcon.setVisibility(View.VISIBLE);
            viewHolder.linkTipText.setVisibility(View.VISIBLE);
            viewHolder.linkTipText.setText(StringCodec.decodeText(""));
        } else {
            // 如果分享过wifi，则展示提示
            if (!TextUtils.isEmpty(itemGroup.getName())) {
                // Shared but not connected: the tip shows and the check mark is hidden.
                viewHolder.linkTipText.setVisibility(View.VISIBLE);
                viewHolder.linkTipText.setText(StringCodec.decodeText(""));
                viewHolder.linkCheckedIcon.setVisibility(View.GONE);
            } else {
                // Neither connected nor shared: both views are hidden, which also clears what a
                // recycled row showed before.
                viewHolder.linkTipText.setVisibility(View.GONE);
                viewHolder.linkCheckedIcon.setVisibility(View.GONE);
            }
        }
        // The click listener uses this tag as the index into mWiFiList; setting it on every bind
        // keeps a recycled view pointing at its current row.
        viewHolder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new WiFiViewHolder(view);
    }

    /**
     * A non-static inner class, so the click listener can read the adapter's current mWiFiList and
     * mDialogLayoutId.
     */
    class WiFiViewHolder extends RecyclerView.ViewHolder {
        // WiFi名称
        public TextView ssidText;
        // 是否已连接
        public ImageView linkCheckedIcon;
        // 提示文本
        public TextView linkTipText;
        // WiFi图标
        public ImageView wifiIcon;

        public WiFiViewHolder(@NonNull View view) {
            super(view);

            // Views are looked up once per holder and reused on every bind.
            ssidText = view.findViewById(R.id.wifi_ssid);
            linkTipText = view.findViewById(R.id.tv_link_tip);
            linkCheckedIcon = view.findViewById(R.id.wifi_link_checked);
            wifiIcon = view.findViewById(R.id.wifi_icon);
            // 点击弹框进行连接
            view.setOnClickListener((View clickedView) -> {
                // Unboxes the position set in onBindViewHolder; a click on a view that was never
                // bound would find no tag and throw.
                int tag = (int) clickedView.getTag();

                ItemGroup itemGroup = mWiFiList.get(tag);
                // Connected rows open no dialog; the click is only reported to the analytics
                // helper.
                if (itemGroup.getFirst().connected) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    return;
                }

                // 分享wifi，则为免密wifi
                if (!TextUtils.isEmpty(itemGroup.getName())) {
                    // Shared network: the dialog also gets the group name, along with BSSID, SSID
                    // and layout.
                    ConnectWiFiDialog connectWiFiDialog = new ConnectWiFiDialog(view.getContext(),
                            itemGroup.getFirst().bssid,
                            itemGroup.getFirst().ssid,
                            itemGroup.getName(),
                            mDialogLayoutId);
                    connectWiFiDialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    return;
                }
                // Any other row: the dialog is built without the name.
                ConnectWiFiDialog connectWiFiDialog = new ConnectWiFiDialog(view.getContext(),
                        itemGroup.getFirst().bssid, itemGroup.getFirst().ssid, mDialogLayoutId);
                connectWiFiDialog.show();
                // Every branch reports the click to analytics before it returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            });
        }
    }
}
