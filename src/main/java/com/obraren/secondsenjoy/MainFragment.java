/*
 * Drives a routed Wi-Fi home page that shows the connection status, the Wi-Fi list, a QR scan
 * entry and a download-speed gauge. onClick picks the action by comparing the clicked view with
 * binding views, and the speed button's own text tells it whether to start or stop a test. One
 * SpeedTester at a time lives in mSpeedManager: it is cancelled before each new test, on stop and
 * in onDestroyView. refreshWiFiState maps each Wi-Fi state to a title, icon, button label and
 * bottom bar, and lazyInit seeds that state from permission and connectivity checks. QR scans
 * start from a click, and their results come back through onActivityResult to QrCodeHelper.
 */
package com.obraren.secondsenjoy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.business.fakepage.AbstractFirstFragment;
import com.obraren.business.fakepage.wifi.BaseWiFiListContainer;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.tools.qrcode.QrCodeHelper;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.business.wifi.WifiStateManager;
import com.obraren.secondsenjoy.databinding.FragmentSecondsEnjoyMainBinding;

import java.util.List;

import unnamed.ItemGroup;
import unnamed.SpeedTester;
import unnamed.WifiCallbacks;

@Route(path = "/secondsenjoy/fake/SecondsEnjoyMainFragment")
public class MainFragment extends AbstractFirstFragment<FragmentSecondsEnjoyMainBinding>
        implements View.OnClickListener {

    /**
     * Icon for every state except OPEN_WIFI_WITH_LINK, since refreshWiFiState starts resId from
     * this value and only that case replaces it.
     */
    @DrawableRes
    private final int disResId = R.drawable.icon_wifi_no_connect;

    @DrawableRes
    private final int connectResId = R.drawable.icon_wifi_connected;

    /**
     * onClick compares the button text with START and AGAIN, so these labels also serve as the
     * speed test's running state.
     */
    private static final String START = "开始测速";

    private static final String AGAIN = "再次测试";

    private static final String STOP = "停止测速";

    /**
     * Holds the single active tester, or null before the first test.
     */
    private SpeedTester mSpeedManager;

    /**
     * Assigned in initView, so showWiFiInfo and changeBottomError need initView to have run first.
     */
    private BaseWiFiListContainer mBaseWiFiListContainer;

    @Override
    protected FragmentSecondsEnjoyMainBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSecondsEnjoyMainBinding.inflate(inflater);
    }

    @Override
    protected void initListener() {
        binding.tvSpeedTest.setOnClickListener(this);
        binding.wifiConnectTv.setOnClickListener(this);
        //扫一扫
        binding.scanWifi.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mBaseWiFiListContainer = binding.wifiContainer;
        // The same refresh view is returned by getRotationView, so the view that gets clicked is
        // also the one that is rotated.
        binding.wifiContainer.getRefreshView().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        initWiFiTopView();
    }

    /**
     * 点击事件处理
     *
     * @param view 点击的view
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view == binding.tvSpeedTest) {//网速测试
            String title = binding.tvSpeedTest.getText().toString();
            // Any other text, in practice STOP while a test runs, stops the test instead.
            if (title.equals(START) || title.equals(AGAIN)) {
                startSpeedTest();
            } else {
                stopSpeedTest();
            }
        } else if (view == binding.wifiContainer.getRefreshView()) {//刷新
            scan();
        } else if (view == binding.wifiConnectTv) {
            // Only the "去打开" label, which refreshWiFiState sets for the Wi-Fi-off states, triggers
            // a refresh; clicks under the other labels do nothing.
            if (binding.wifiConnectTv.getText().equals("去打开")) {
                WifiStateManager.getInstance().refresh();
            }
        } else if (view == binding.scanWifi) {//扫一扫
            // The scan result returns through onActivityResult, which passes it back to the same
            // QrCodeHelper instance.
            QrCodeHelper.getInstance().setActivityResultLauncher(getActivityResultLauncher()).start();
        }
        // Runs for every click, including views matched by no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void showWiFiInfo(List<ItemGroup> wiFiList) {
        super.showWiFiInfo(wiFiList);
        mBaseWiFiListContainer.setWifiList(wiFiList);
    }

    @Override
    protected View getRotationView() {
        return binding.wifiContainer.getRefreshView();
    }

    /**
     * 刷新wifi标题
     *
     * @param wiFiState wifi状态
     */
    @Override
    protected void refreshWiFiState(IWiFiState wiFiState) {
        // Returns before any resource or binding work once the fragment has no context.
        if (getContext() == null) {
            return;
        }
        // -1 means no title was chosen: if no case matches, the title keeps its old text while the
        // icon still falls back to the disconnected one.
        int textTitle = -1;
        @DrawableRes
        int resId = disResId;
        switch (wiFiState) {
            case OPEN_WIFI_WITH_LINK:
                textTitle = R.string.has_connected_wifi;
                resId = connectResId;
                // true hides the bottom bar for the Wi-Fi-on states; the Wi-Fi-off states below
                // pass false to show it with their error state.
                changeBottomError(true, wiFiState);
                binding.wifiConnectTv.setText("已连接");
                binding.wifiConnectTv.setBackgroundResource(R.drawable.bg_93c8ff_crn14);

                break;
            case OPEN_WIFI_WITHOUT_LINK:
                textTitle = R.string.no_connect_wifi;
                changeBottomError(true, wiFiState);
                binding.wifiConnectTv.setText("未连接");
                binding.wifiConnectTv.setBackgroundResource(R.drawable.bg_93c8ff_crn14);
                break;
            case OPEN_WIFI_WITHOUT_LOCATION:
            case NO_OPEN_WIFI:
            case OPEN_WIFI_WITHOUT_WIFI_INFO:
                textTitle = R.string.no_open;
                changeBottomError(false, wiFiState);
                binding.wifiConnectTv.setText("去打开");
                binding.wifiConnectTv.setBackgroundResource(R.drawable.bg_52a6ff_crn14);
                break;
        }

        if (textTitle != -1) {
            binding.wifiConnectTitle.setText(textTitle);
        }
        binding.connectIcon.setImageResource(resId);
    }


    /**
     * 页面底部
     *
     * @param wiFiState wifi状态
     */
    @Override
    protected void showErrorBottom(IWiFiState wiFiState) {

    }

    private void initWiFiTopView() {
        // With permission, the connection decides between linked and unlinked. Without it, WiFi
        // off gives NO_OPEN_WIFI and WiFi on gives OPEN_WIFI_WITHOUT_LOCATION.
        if (PermissionHelper.hasPermission()) {
            if (WifiCallbacks.isConnected(getContext())) {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITH_LINK);
            } else {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK);
            }
        } else {
            if (!WifiCallbacks.isWifiEnabled(getContext())) {
                refreshWiFiState(IWiFiState.NO_OPEN_WIFI);
            } else {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
            }
        }
    }

    private void startSpeedTest() {
        // Cancels the old tester first so that two testers never feed the same gauge.
        if (mSpeedManager != null) {
            mSpeedManager.cancel();
        }

        // The button shows STOP before the test begins, so a click during the test reaches
        // stopSpeedTest.
        binding.tvSpeedTest.setText(STOP);
        binding.tvSpeedTest.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
        binding.tvSpeedTest.setBackgroundResource(R.drawable.stroke_ffffff_cnr_24);

        // Builds a tester with a count of 100 and a 2000 ms delay. Progress and finish both draw
        // the gauge through formatSpeed, and onStart is left empty.
        mSpeedManager = new SpeedTester.Builder()
                .setProgressListener(new SpeedTester.ProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(long downSpeed, long upSpeed) {
                        // Skips the UI update when the result arrives after the fragment has lost
                        // its context.
                        if (getContext() == null) {
                            return;
                        }
                        formatSpeed(downSpeed, upSpeed);
                        // AGAIN as the label lets the next click start a fresh test.
                        binding.tvSpeedTest.setText(AGAIN);
                        binding.tvSpeedTest.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
                        binding.tvSpeedTest.setBackgroundResource(R.drawable.stroke_ffffff_cnr_24);
                    }

                    @Override
                    public void onProgress(long downSpeed, long upSpeed) {
                        formatSpeed(downSpeed, upSpeed);

                    }
                })
                .setCount(100)
                .setDelayMillis(2000L)
                .build2();
        mSpeedManager.start2();

    }

    @Override
    public void onDestroyView() {
        if (mSpeedManager != null) {
            mSpeedManager.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Cancels the test, clears the gauge, and restores the START label with its idle colours.
     */
    private void stopSpeedTest() {
        if (mSpeedManager != null) {
            mSpeedManager.cancel();
        }
        binding.testView.reset();
        binding.tvSpeedTest.setText(START);
        binding.tvSpeedTest.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4E98FF));
        binding.tvSpeedTest.setBackgroundResource(R.drawable.bg_fff_crn24);

    }

    /**
     * Only downSpeed sets the gauge value; upSpeed matters only in the both-minus-one check that
     * resets the gauge.
     */
    private void formatSpeed(long downSpeed, long upSpeed) {
        // 上下行均为-1时表示无结果，重置仪表盘
        if (downSpeed == -1L && upSpeed == -1L) {
            binding.testView.reset();
        } else {
            // 字节换算为位后再缩放为显示值
            long fileSizeBit = downSpeed * 8;

            // Bytes times 8, then divided by 1048576 with integer truncation; e.g. 1310720 gives
            // 10485760 bits, then 10.
            long formatDownSpeedMbps = fileSizeBit / 1024 / 1024;

            Log.e("-----", "mbps：" + "$formatDownSpeedDoubleMbps");
            Log.e("-----", "mbps-toint：" + formatDownSpeedMbps);
            binding.testView.setValue(formatDownSpeedMbps);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        super.onActivityResult(result);
        // Passes the result code and data to QrCodeHelper, which pairs with the launcher set in
        // onClick.
        QrCodeHelper.getInstance().onActivityResult(result.getResultCode(), result.getData());
    }

    /**
     * isReScan true hides the bottom bar. False resets it and then sets the error state and
     * background, in that order.
     */
    private void changeBottomError(boolean isReScan, IWiFiState errorState) {
        if (isReScan) {
            mBaseWiFiListContainer.hideBottomBar();
        } else {
            //需要重新搜索wifi
            mBaseWiFiListContainer.resetBottomBar();
            mBaseWiFiListContainer.setBottomState(errorState);
            mBaseWiFiListContainer.setBottomBackground(R.drawable.bg_4a9cf7_cnr_30);
        }
    }
}
