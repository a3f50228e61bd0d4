package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Parcelable;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.R;
import com.obraren.business.wifi.ApSortComparator;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;
import com.obraren.main.MainActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import unnamed.ItemGroup;
import unnamed.WifiApInfo;

/**
 * The WiFi tab (the home screen's first tab, route /secondsenjoy/fake/SecondsEnjoyMainFragment).
 * The device is Robolectric's WifiManager (its scan results and connection info); the server
 * stand-in says which networks have shared passwords (its table, stubs/data/wifi/shared-passwords.json).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTabTest {

    private BackendServer server;
    private ActivityController<FragmentActivity> host;
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    @After
    public void tearDown() {
        SceneAdSdk.setInAuditMode(false);
        if (host != null) {
            host.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void tabShowsScannedNetworksFlagsSharedPasswordAndFollowsConnect() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(ap("Cafe-Guest", "02:00:00:00:00:01", -55),
                ap("Home-5G", "02:00:00:00:00:02", -45), ap("Library", "02:00:00:00:00:03", -65),
                ap("Office", "02:00:00:00:00:04", -75)));
        View tab = tabFromStart();
        AppDriver.waitFor(() -> rows(tab).size() == 4);
        assertEquals(app.getString(R.string.no_connect_wifi), text(tab, R.id.wifi_connect_title));
        assertEquals("未连接", text(tab, R.id.wifi_connect_tv));

        // strongest first; exactly the networks in the server's table of shared passwords are flagged
        // (its third entry, Airport-Free, is not in range)
        List<View> rows = rows(tab);
        assertEquals("Home-5G", text(rows.get(0), R.id.wifi_ssid));
        assertEquals("Cafe-Guest", text(rows.get(1), R.id.wifi_ssid));
        for (View row : rows) {
            boolean shared = Arrays.asList("Cafe-Guest", "Library").contains(text(row, R.id.wifi_ssid));
            assertEquals(shared ? R.drawable.ic_wifi_no_pwd : R.drawable.ic_wifi_pwd, iconOf(row));
            assertEquals(shared ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_link_tip).getVisibility());
        }

        // tapping a flagged row opens the connect dialog with its shared password
        rows.get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("cafe2024", text(dialog.findViewById(R.id.dialog_wifi_pwd)));
        dialog.findViewById(R.id.dialog_wifi_connect).performClick();

        // the device links to it and says so
        link("Cafe-Guest", "02:00:00:00:00:01");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AppDriver.waitFor(() -> "已连接".equals(text(tab, R.id.wifi_connect_tv)));
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.has_connected_wifi), text(tab, R.id.wifi_connect_title));
        View linked = rows(tab).get(0);
        assertEquals("Cafe-Guest", text(linked, R.id.wifi_ssid));
        assertEquals(View.VISIBLE, linked.findViewById(R.id.wifi_link_checked).getVisibility());
    }

    @Test
    public void networksGroupByNameLinkedFirstThenStrongest() {
        // two access points of "Office", the linked one listed after the other; one without a name
        shadowOf(wifiManager).setScanResults(Arrays.asList(ap("Office", "02:00:00:00:00:11", -70),
                ap("Garden", "02:00:00:00:00:14", -80), ap("Office", "02:00:00:00:00:12", -60),
                ap("Lobby", "02:00:00:00:00:13", -50), ap("", "02:00:00:00:00:15", -30)));
        link("Office", "02:00:00:00:00:12");
        View tab = openTab();
        AppDriver.waitFor(() -> rows(tab).size() == 3);
        List<View> rows = rows(tab);
        assertEquals("Office", text(rows.get(0), R.id.wifi_ssid));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.wifi_link_checked).getVisibility());
        assertEquals("Lobby", text(rows.get(1), R.id.wifi_ssid));
        assertEquals("Garden", text(rows.get(2), R.id.wifi_ssid));
        assertEquals(app.getString(R.string.has_connected_wifi), text(tab, R.id.wifi_connect_title));

        // a name without a group sorts the same way from either side
        Map<String, ItemGroup> groups = new HashMap<>();
        WifiApInfo lobby = new WifiApInfo();
        lobby.setLevel(-50);
        groups.put("Lobby", new ItemGroup(lobby));
        ApSortComparator comparator = new ApSortComparator(groups);
        assertEquals(-comparator.compare("Lobby", "gone"), comparator.compare("gone", "Lobby"));
    }

    @Test
    public void connectReportsWrongPasswordThenTimeout() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(ap("Home-5G", "02:00:00:00:00:02", -45)));
        View tab = openTab();
        AppDriver.waitFor(() -> rows(tab).size() == 1);
        rows(tab).get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_wifi_pwd)).setText("not-the-password");
        View connect = dialog.findViewById(R.id.dialog_wifi_connect);
        connect.performClick();

        // the access point refuses the password
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.wifi_connect_wrong_pwd), text(dialog.findViewById(R.id.dialog_wifi_tip)));
        assertTrue(connect.isEnabled());

        // again, and the device never links
        connect.performClick();
        AppDriver.idle(Duration.ofMillis(ConnectWiFiDialog.CONNECT_TIMEOUT_MS + 1000));
        assertEquals(app.getString(R.string.wifi_connect_timeout), text(dialog.findViewById(R.id.dialog_wifi_tip)));
        assertTrue(dialog.isShowing());
        assertEquals("未连接", text(tab, R.id.wifi_connect_tv));
    }

    static ScanResult ap(String ssid, String bssid, int level) {
        return ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", level, 2412);
    }

    private void link(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /** Starts the app, follows it to the home screen and taps the WiFi tab; returns the home screen's view. */
    static View tabFromStart() {
        SceneAdSdk.setInAuditMode(true); // the launch's path to the home screen in this build (see AppStart)
        List<Activity> screens = new AppDriver().follow(2, Duration.ofSeconds(5), screen -> { });
        Activity home = screens.get(screens.size() - 1);
        assertTrue(home instanceof MainActivity);
        AppDriver.waitFor(() -> home.findViewById(com.obraren.main.R.id.main_tab_layout) != null
                && ((ViewGroup) home.findViewById(com.obraren.main.R.id.main_tab_layout)).getChildCount() > 0);
        ((ViewGroup) home.findViewById(com.obraren.main.R.id.main_tab_layout)).getChildAt(0).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.wifiContainer) != null);
        return home.getWindow().getDecorView();
    }

    /** Opens the WiFi tab's page through its route, in a host activity. */
    private View openTab() {
        Fragment page = (Fragment) ARouter.getInstance().build("/secondsenjoy/fake/SecondsEnjoyMainFragment").navigation();
        assertNotNull(page);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppDriver.idle(Duration.ofMillis(100));
        return page.requireView();
    }

    static List<View> rows(View tab) {
        ViewGroup list = tab.findViewById(R.id.wifi_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.wifi_icon)).getDrawable()).getCreatedFromResId();
    }
}
