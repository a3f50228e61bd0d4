/*
 * Builds a bid request that describes one video impression slot, the host app and the device,
 * posts it as JSON, and hands the parsed bid response to the caller. A single shared instance
 * issues every request using the SceneAdSdk application context. postAdConfig fills the nested
 * BidRequest objects in one pass and serializes them with fastjson. It then wraps the text in an
 * org.json object for NetRequest and maps network success or failure onto the given NetCallback.
 * Results arrive only through that callback, asynchronously.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrlUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigRequester extends BaseNetController {

    /**
     * The holder class delays creating the instance until getInstance first touches it, and JVM
     * class initialization makes that creation happen once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final AdConfigRequester INSTANCE = new AdConfigRequester();
    }

    public static AdConfigRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Every call builds a fresh request with exactly one entry in the imp list; appId, tagId and
     * buyerId are copied in as given, with no null checks, and all other values are read from the
     * app and device at call time.
     */
    public final void postAdConfig(String appId, String tagId, String buyerId, final NetCallback<BidResponse> callback) {
        // 封装对象结构体
        BidRequest bidRequest = new BidRequest();
        BidRequest.BidImp bidImp = new BidRequest.BidImp();
        bidImp.bidFloorCurrency = StringCodec.decodeText("");
        BidRequest.BidImp.VideoInfo video = new BidRequest.BidImp.VideoInfo();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        bidImp.video = video;
        bidImp.tagId = tagId;
        final List<BidRequest.BidImp> impList = new ArrayList<>();
        impList.add(bidImp);
        bidRequest.imp = impList;
        BidRequest.BidApp app = new BidRequest.BidApp();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.appName = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.BidDevice device = new BidRequest.BidDevice();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Any network type not matched below, such as an unknown type or no connection, falls
        // through to 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            // 有线网络
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            // wifi网络
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            // 2G
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            // 3G
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            // 4G
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // The device is identified three ways: IMEI here, plus OAID and Android ID in the device
        // ext below.
        device.ifa = Machine.getIMEI(SceneAdSdk.getApplication());
        BidRequest.BidDevice.Geo geo = new BidRequest.BidDevice.Geo();
        geo.country = StringCodec.decodeText("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.deviceModel = Build.MODEL;
        device.os = StringCodec.decodeText("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringCodec.decodeText("");
        device.language = StringCodec.decodeText("");
        BidRequest.BidDevice.DeviceExt ext1 = new BidRequest.BidDevice.DeviceExt();
        ext1.oaid = SceneAdSdk.getMdidInfo().getOaid();
        ext1.androidId = NetUrlUtils.getAndroidId(SceneAdSdk.getApplication());
        device.ext = ext1;
        bidRequest.device = device;
        BidRequest.BidExt ext2 = new BidRequest.BidExt();
        ext2.buyerId = buyerId;
        bidRequest.ext = ext2;

        // The endpoint is the SDK host joined with two path parts.
        String url = NetUrlUtils.buildUrl(NetUrlUtils.getHost(),
                StringCodec.decodeText(""),
                StringCodec.decodeText(""));

        try {
            // The fastjson string is re-parsed because requestData takes an org.json object; if
            // that parse throws, the catch below ends the call with no request sent and the
            // callback not called.
            JSONObject object = new JSONObject(JSON.toJSONString(bidRequest));
            // Method 1 is POST in Volley's Request.Method numbering; on success the response text
            // is mapped to BidResponse, and on failure only the VolleyError message, which may be
            // null, is passed on.
            NetRequest jsonRequest = (NetRequest) NetRequest.requestBuilder(mContext)
                    .url(url)
                    .requestData(object)
                    .method(1)
                    .success(response -> callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class)))
                    .fail((VolleyError error) -> callback.onFail(error.getMessage()))
                    .build();
            jsonRequest.request();
        } catch (JSONException e) {
        }
    }

    /**
     * The constructor is private so the holder instance is the only one; the application context
     * handed to the base controller outlives any activity.
     */
    private AdConfigRequester() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
