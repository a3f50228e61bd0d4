package com.obraren.business.fakepage.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.business.R;
import com.obraren.business.fakepage.wifi.adapter.WiFiInfoAdapter;
import com.obraren.business.wifi.state.IWiFiState;

import java.util.List;

import unnamed.ItemGroup;

/**
 * The WiFi list of the WiFi tab: a title row with the refresh button, the rows of the nearby networks
 * (WiFiInfoAdapter; a tap opens the connect dialog) and a bottom bar that tells why there is no list.
 */
public class BaseWiFiListContainer extends LinearLayout {

    private final View refreshView;
    private final TextView bottomBar;
    private final WiFiInfoAdapter adapter;

    public BaseWiFiListContainer(Context context) {
        this(context, null);
    }

    public BaseWiFiListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_base_wifi_list_container, this, true);
        refreshView = findViewById(R.id.wifi_refresh);
        bottomBar = findViewById(R.id.wifi_bottom_bar);
        RecyclerView list = findViewById(R.id.wifi_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setNestedScrollingEnabled(false);
        adapter = new WiFiInfoAdapter(R.layout.item_wifi_info, R.layout.dialog_connect_wifi);
        list.setAdapter(adapter);
    }

    public View getRefreshView() {
        return refreshView;
    }

    public void setWifiList(List<ItemGroup> wifiList) {
        adapter.refresh(wifiList);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(GONE);
    }

    /** Shows the bottom bar again in its first look: no text, no background. */
    public void resetBottomBar() {
        bottomBar.setVisibility(VISIBLE);
        bottomBar.setText("");
        bottomBar.setBackground(null);
    }

    public void setBottomState(IWiFiState state) {
        switch (state) {
            case NO_OPEN_WIFI:
                bottomBar.setText(R.string.wifi_bottom_no_open);
                break;
            case OPEN_WIFI_WITHOUT_LOCATION:
                bottomBar.setText(R.string.wifi_bottom_no_location);
                break;
            case OPEN_WIFI_WITHOUT_WIFI_INFO:
                bottomBar.setText(R.string.wifi_bottom_no_wifi);
                break;
            default:
                bottomBar.setText("");
                break;
        }
    }

    public void setBottomBackground(@DrawableRes int resId) {
        bottomBar.setBackgroundResource(resId);
    }
}
