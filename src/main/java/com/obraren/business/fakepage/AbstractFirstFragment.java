package com.obraren.business.fakepage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.StringCodec;
import com.obraren.business.wifi.WifiStateManager;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.core.bus.MessageBus;
import com.tools.base.fragment.BaseBindingFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemGroup;
import unnamed.WifiInfoHolder;

/**
 * Base of the WiFi tab's page. When first shown it follows WifiStateManager's WiFi state (the
 * WifiInfoHolder events: header state, and the grouped networks or the reason there are none) and
 * starts it; the rotation view turns while a scan runs. Also hands its pages an activity-result launcher.
 */
public abstract class AbstractFirstFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    private final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);

    private ObjectAnimator rotation;

    /** The view that turns while a scan runs. */
    protected abstract View getRotationView();

    protected abstract void refreshWiFiState(IWiFiState wiFiState);

    /** Called for a state that comes without a list (WiFi off, no location, nothing found). */
    protected abstract void showErrorBottom(IWiFiState wiFiState);

    /** The grouped networks, in display order. */
    protected void showWiFiInfo(List<ItemGroup> wiFiList) {
        stopRotation();
    }

    public void onActivityResult(ActivityResult result) {
    }

    protected ActivityResultLauncher<Intent> getActivityResultLauncher() {
        return activityResultLauncher;
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // the scan start message and the state that WifiStateManager posts share its (blank) key
        MessageBus.observe(StringCodec.decodeText(""), getViewLifecycleOwner(), message -> startRotation());
        EventBus.observe(StringCodec.decodeText(""), getViewLifecycleOwner(), WifiInfoHolder.class, this::onWifiInfo);
        startRotation();
        WifiStateManager.getInstance().start();
    }

    /** Scans again (the refresh button). */
    protected void scan() {
        startRotation();
        WifiStateManager.getInstance().refresh();
    }

    private void onWifiInfo(WifiInfoHolder holder) {
        IWiFiState state = holder.getWifiState();
        refreshWiFiState(state);
        if (holder.getWifiMap() != null) {
            showWiFiInfo(new ArrayList<>(holder.getWifiMap().values()));
        } else if (holder.getWifiList() != null) {
            showWiFiInfo(holder.getWifiList());
        } else if (state != IWiFiState.OPEN_WIFI_WITHOUT_LINK) {
            // "not linked" comes while the scan still runs; the others end it
            stopRotation();
            showErrorBottom(state);
        }
    }

    private void startRotation() {
        View view = getRotationView();
        if (view == null || (rotation != null && rotation.isRunning())) {
            return;
        }
        rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    private void stopRotation() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        View view = getRotationView();
        if (view != null) {
            view.setRotation(0f);
        }
    }

    @Override
    public void onDestroyView() {
        stopRotation();
        super.onDestroyView();
    }
}
