package com.obraren.business.wifi;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringCodec;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.toolutil.log.LogHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.DeviceInfoUtils;
import unnamed.ItemGroup;
import unnamed.MMKVStore;
import unnamed.ScanListener;
import unnamed.WifiApInfo;
import unnamed.WifiCallbacks;
import unnamed.WifiInfoHolder;

public class WifiStateManager {

    private static volatile WifiStateManager instance;
    private LinkedHashMap<String, ItemGroup> resultMap = new LinkedHashMap<>();
    private Map<String, ItemGroup> apMap;
    private TreeMap<String, ItemGroup> sortedMap;
    private ScanListener listener;
    private JSONArray uploadArray;
    private volatile boolean hasLoadedPwd = MMKVStore.getInstance().getBoolean2(StringCodec.decodeText(""), false);

    public static WifiStateManager getInstance() {
        if (instance == null) {
            synchronized (WifiStateManager.class) {
                if (instance == null) {
                    instance = new WifiStateManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        checkWifiState();
        registerNetworkListener();
    }

    //检测wifi可用状态
    private void checkWifiState() {
        Application app = AppContextHolder.getApplication();
        if (!PermissionHelper.hasLocationPermission()) {
            postState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
        } else {
            if (!WifiCallbacks.isWifiEnabled(app)) {
                postState(IWiFiState.NO_OPEN_WIFI);
            } else {
                if (WifiCallbacks.isWifiConnected(app)) {
                    init();
                } else {
                    init();
                    postState(IWiFiState.OPEN_WIFI_WITHOUT_LINK);
                }
            }
        }
    }

    public LinkedHashMap<String, ItemGroup> getResultMap() {
        return resultMap;
    }

    /**
     * 处理wifi扫描结果列表
     */
    private void handleScanResults(List<WifiApInfo> apInfos) {
        if (listener != null) {
            listener.onScanResults(apInfos);
        }
        if (PermissionHelper.hasLocationPermission() && DeviceInfoUtils.isGpsEnabled()) {
            if (apInfos.size() <= 0) {
                postState(IWiFiState.OPEN_WIFI_WITHOUT_WIFI_INFO);
            } else {
                HashMap<String, ItemGroup> nMap = new HashMap<>();
                String connectedKey = "";
                for (WifiApInfo info : apInfos) {
                    if (!TextUtils.isEmpty(info.ssid)) {
                        addRecord(info.ssid, info.bssid);
                        boolean connected = info.connected;
                        if (connected) connectedKey = info.ssid;
                        // 先处理连接状态
                        if (connected) {
                            if (nMap.containsKey(info.ssid)) {
                                apMap.remove(connectedKey);
                                nMap.get(connectedKey).add(info);
                            } else {
                                // the linked access point heads its group, also when others of its name came first
                                ItemGroup group = new ItemGroup(info);
                                ItemGroup earlier = apMap.remove(connectedKey);
                                if (earlier != null) for (WifiApInfo item : earlier.getItems()) group.add(item);
                                nMap.put(connectedKey, group);
                            }
                        } else {
                            if (nMap.containsKey(info.ssid)) {
                                apMap.remove(connectedKey);
                                nMap.get(connectedKey).add(info);
                            } else if (apMap.containsKey(info.ssid)) {
                                apMap.get(info.ssid).add(info);
                            } else {
                                apMap.put(info.ssid, new ItemGroup(info));
                            }
                        }
                    }
                }
                sortedMap.putAll(apMap);
                if (nMap.size() > 0) resultMap.putAll(nMap);
                resultMap.putAll(sortedMap);
                for (Map.Entry<String, ItemGroup> entry : resultMap.entrySet()) {
                    ItemGroup group = entry.getValue();
                    for (WifiApInfo item : group.getItems()) {
                        LogHelper.error(StringCodec.decodeText(""), StringCodec.decodeText("") + item.ssid + StringCodec.decodeText("") + item.bssid + StringCodec.decodeText("") + group.getPriority() + StringCodec.decodeText("") + item.connected);
                    }
                }
                uploadPasswords();
            }
        } else {
            postState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
        }
    }

    /**
     * 上传wifi信息获取wifi密码
     */
    private void uploadPasswords() {
        com.obraren.business.net.BusinessRequests.fetchWifiRequestPwds(uploadArray, new IResponse<List<WiFiRequestPwdBean>>() {

            @Override
            public void onFailure(String code, String msg) {
                try {
                    JSONObject errorObject = new JSONObject(msg);
                    JSONArray pwdArray = errorObject.optJSONArray(StringCodec.decodeText(""));
                    if (pwdArray != null && pwdArray.length() > 0) {
                        for (int i = 0; i < pwdArray.length(); i++) {
                            try {
                                String ssid = pwdArray.getJSONObject(i).optString(StringCodec.decodeText(""));
                                String pwd = pwdArray.getJSONObject(i).optString(StringCodec.decodeText(""));
                                ItemGroup group = resultMap.get(ssid);
                                if (group != null) group.setName(pwd);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (WifiCallbacks.isWifiConnected(AppContextHolder.getApplication())) {
                            postWifiState(IWiFiState.OPEN_WIFI_WITH_LINK, resultMap);
                        } else {
                            postWifiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK, resultMap);
                        }
                    } else {
                        if (WifiCallbacks.isWifiConnected(AppContextHolder.getApplication())) {
                            postWifiState(IWiFiState.OPEN_WIFI_WITH_LINK, resultMap);
                        } else {
                            postWifiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK, resultMap);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(List<WiFiRequestPwdBean> response) {
                for (WiFiRequestPwdBean bean : response) {
                    ItemGroup group = resultMap.get(bean.ssid);
                    if (group != null) group.setName(bean.pwd);
                }
                postListState();
            }
        });
    }

    private void postListState() {
        if (WifiCallbacks.isWifiConnected(AppContextHolder.getApplication())) {
            postWifiState(IWiFiState.OPEN_WIFI_WITH_LINK, resultMap);
        } else {
            postWifiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK, resultMap);
        }
    }

    private void init() {
        apMap = new HashMap<>();
        ApSortComparator comparator = new ApSortComparator(this.apMap);
        sortedMap = new TreeMap<>(comparator);
        resultMap = new LinkedHashMap<>();
        uploadArray = new JSONArray();
        WiFiManagement.Companion.getInstance().scan(this::handleScanResults, true, true);
    }

    private void addRecord(String wifiName, String bssid) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeText(""), bssid);
            object.put(StringCodec.decodeText(""), wifiName);
            object.put(StringCodec.decodeText(""), wifiName);
            uploadArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void registerNetworkListener() {
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                checkWifiState();
            }
        });
    }

    public void loadPwdFlag() {
        com.obraren.business.net.BusinessRequests.reportWifiFlag(new IResponse<Boolean>() {
            @Override
            public void onFailure(String code, String msg) {
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONObject data = object.optJSONObject(StringCodec.decodeText(""));
                    String message = data.optString(StringCodec.decodeText(""));
                    if (StringCodec.decodeText("").equals(message)) {
                        hasLoadedPwd = true;
                        MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""), true);
                        init();
                        LogUtils2.log(StringCodec.decodeText(""));
                    } else {
                        LogUtils2.log(StringCodec.decodeText(""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Boolean response) {
                LogUtils2.log(StringCodec.decodeText(""));
                hasLoadedPwd = true;
                MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""), true);
                init();
            }
        });
    }


    private void postWifiState(IWiFiState state, Map<String, ItemGroup> map) {
        com.obraren.tool.core.bus.MessageBus.post(StringCodec.decodeText(""), WifiInfoHolder.class, new WifiInfoHolder(state, map));
    }

    private void postScanList(IWiFiState state, List<ItemGroup> items) {
        com.obraren.tool.core.bus.MessageBus.post(StringCodec.decodeText(""), WifiInfoHolder.class, new WifiInfoHolder(state, items));
    }

    private void postState(IWiFiState state) {
        com.obraren.tool.core.bus.MessageBus.post(StringCodec.decodeText(""), WifiInfoHolder.class, new WifiInfoHolder(state));
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
        refresh();
    }

    public void refresh() {
        if (!hasLoadedPwd) {
            loadPwdFlag();
            return;
        }
        com.obraren.tool.core.bus.MessageBus.postMessage(StringCodec.decodeText(""), StringCodec.decodeText(""));
        init();
    }

}
