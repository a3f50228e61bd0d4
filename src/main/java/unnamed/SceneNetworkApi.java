/*
 * Singleton wrapping ApiClient calls to endpoints whose paths are decoded by StringCodec and
 * resolved by ApiEndpoints.getUrl. Most methods only forward the result to the caller's IResponse.
 * postSignedEvent signs its JSON body first. syncServerTime stores a value in PrefsUtils and skips
 * the request once one is stored.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.ApiClient;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.PrefsUtils;

import org.json.JSONException;

/**
 * 业务相关，网络API调用
 */
public class SceneNetworkApi {

    /**
     * volatile with the second check inside the lock ensures that only one instance is built and
     * that other threads see it fully constructed.
     */
    private static volatile SceneNetworkApi instance;

    private SceneNetworkApi() {

    }

    public static SceneNetworkApi getInstance() {
        if (instance == null) {
            synchronized (SceneNetworkApi.class) {
                if (instance == null) {
                    instance = new SceneNetworkApi();
                }
            }
        }
        return instance;
    }

    public void requestConfig(IResponse response) {
        // Sends the current user's id from ServiceRouter's user service as the only parameter.
        ApiClient.post(ApiEndpoints.getUrl(StringCodec.decodeText("")))
                .addParam(StringCodec.decodeText(""), ServiceRouter.getInstance().getUserService().getUserId())
                .execute(response);
    }

    public void requestSwitch(IResponse<Boolean> response) {
        ApiClient.get(ApiEndpoints.getUrl(StringCodec.decodeText("")))
                .execute(response);
    }

    public void requestByPath(String path, IResponse<JSONObject> response) {
        // The caller's path is appended to the decoded prefix before getUrl resolves it.
        ApiClient.get(ApiEndpoints.getUrl(StringCodec.decodeText("") + path))
                .execute(response);
    }

    /**
     * 签名后上报
     */
    public void postSignedEvent(String action, boolean isShow, IResponse<Object> response) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(StringCodec.decodeText(""), action);
            object.put(StringCodec.decodeText(""), System.currentTimeMillis());
            // isShow true is sent as 0 and false as 1.
            object.put(StringCodec.decodeText(""), isShow ? 0 : 1);

            // The whole JSON text is signed by SceneAdSdk and sent as one parameter rather than as
            // separate fields.
            String json = SceneAdSdk.signRequestBody(object.toString());
            ApiClient.post(ApiEndpoints.getUrl(StringCodec.decodeText("")))
                    .addParam(StringCodec.decodeText(""), json)
                    .execute(response);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent and the response callback is never
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 本地已有值时不再请求
     */
    public void syncServerTime() {
        final long startTime = PrefsUtils.getLong(StringCodec.decodeText(""));
        // Any non-zero stored value ends the method, so after one success no further request is
        // made; a failure stores nothing, so the next call tries again.
        if (startTime != 0) {
            return;
        }

        ApiClient.get(ApiEndpoints.getUrl(StringCodec.decodeText("")))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtils2.loge(StringCodec.decodeText(""), msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        long localTime = data.getLong(StringCodec.decodeText(""));
                        // The value read from the reply is stored under a decoded key, which the
                        // check at the top reads back.
                        PrefsUtils.putLong(StringCodec.decodeText(""), localTime);
                    }
                });
    }
}
