package com.obraren.business.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringCodec;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.main.IMainService;
import com.obraren.business.service.page.ICommonPageService;
import com.obraren.content.ContentSdk;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.AppValueProvider;
import unnamed.MMKVStore;
import unnamed.UriRouter;
import unnamed.ToastUtils3;

import wendu.dsbridge.CompletionHandler;

public final class WebBridgeApi {

    /**
     * @return 获取本地存储
     */
    public static String getStoredValue(JSONObject parameter) {
        String key = parameter.optString(StringCodec.decodeText(""));
        String defaultValue = parameter.optString(StringCodec.decodeText(""), "");
        String value = MMKVStore.getInstance().getStore(StringCodec.decodeText(""))
                .getString(StringCodec.decodeText("") + key, defaultValue);
        return value;
    }

    /**
     * @param parameter 由H5指定要切换的tab
     */
    public static void checkTabFromWeb2(JSONObject parameter) {
        String type = parameter.optString(StringCodec.decodeText(""));
        String currentTabType = parameter.optString(StringCodec.decodeText(""));
        ToastUtils3.showLongToastIfEnabled(AppContextHolder.getAppContext(), StringCodec.decodeText("") + parameter.toString());

        AppModuleService.getService(IMainService.class).checkTabFromWeb(type, currentTabType);
    }

    /**
     * @return 获取网络状态
     */
    public static String getNetworkTypeName() {
        String value = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            switch (networkType) {
                case NETWORK_ETHERNET:
                    value = StringCodec.decodeText("");
                    break;
                case NETWORK_WIFI:
                    value = StringCodec.decodeText("");
                    break;
                case NETWORK_4G:
                    value = StringCodec.decodeText("");
                    break;
                case NETWORK_3G:
                    value = StringCodec.decodeText("");
                    break;
                case NETWORK_2G:
                    value = StringCodec.decodeText("");
                    break;
                case NETWORK_UNKNOWN:
                    value = StringCodec.decodeText("");
                    break;
                default:
                    break;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取一些内置参数
     */
    public static void queryAppValue(Context context, JSONObject parameter, CompletionHandler handler) {

        String key = parameter.optString(StringCodec.decodeText(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), AppValueProvider.getValue(context, key));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.complete(jsonObject.toString());

    }

    /**
     * @param parameter 存储参数
     * @return 总是 true
     */
    public static boolean saveStoredValue(JSONObject parameter) {
        String key = parameter.optString(StringCodec.decodeText(""));
        String value = parameter.optString(StringCodec.decodeText(""));
        ToastUtils3.showLongToastIfEnabled(AppContextHolder.getAppContext(), StringCodec.decodeText("") + parameter.toString());

        MMKVStore.getInstance().getStore(StringCodec.decodeText(""))
                .putString(StringCodec.decodeText("") + key, value);
        return true;
    }

    /**
     * @param parameter 跳转参数
     */
    public static void launchPage(JSONObject parameter, final NavCallback launchAppH5Callback) {
        if (parameter == null) {
            return;
        }
        String url = parameter.optString(StringCodec.decodeText(""));
        String type = parameter.optString(StringCodec.decodeText(""));
        boolean withCallback = parameter.optBoolean(StringCodec.decodeText(""));

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            if (type.equals(StringCodec.decodeText(""))) {
                ContentSdk.api().launchXiaoman(url).startActivity(AppContextHolder.getAppContext());
            } else if (url.contains(StringCodec.decodeText(""))) {
                UriRouter.handleLaunchUrl(url);
            } else {
                ICommonPageService service = AppModuleService.getService(ICommonPageService.class);
                if (service.checkLaunchARouterShellActivity(url)) {
                    service.launchARouterShellActivity(url);
                    return;
                }
                boolean done = service.doLaunch(url);
                if (done) {
                    return;
                }

                //加载APP内链
                UriRouter.navigateWithCallback(Uri.parse(url), !withCallback ? null : launchAppH5Callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 空实现，不做任何处理
     */
    public static void doNothing(Context context, CompletionHandler handler) {

    }

}
