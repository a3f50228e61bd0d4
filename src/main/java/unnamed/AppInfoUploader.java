/*
 * A lazily created singleton that makes two backend calls through ApiClient. sendRequest sends a
 * GET to an endpoint URL and hands the caller's IResponse to the asynchronous enqueue.
 * reportAppInfo sends a POST to a URL built by joining the base endpoint, the ParamUtils parameter
 * string for the device's Android ID and the product id from the router's user service, and it
 * only logs the outcome.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringCodec;
import com.obraren.tool.network.ApiClient;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ParamUtils;

/**
 * 上报APP基本信息
 */
public class AppInfoUploader {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppInfoUploader instance;
    private Context context;

    private AppInfoUploader(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in by a caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AppInfoUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInfoUploader.class) {
                if (instance == null) {
                    instance = new AppInfoUploader(context);
                }
            }
        }
        return instance;
    }

    public void sendRequest(IResponse response) {
        ApiClient.get(ApiEndpoints.buildUrl(StringCodec.decodeText("")))
                .enqueue(response);
    }

    public void reportAppInfo() {
        try {
            // Any exception while the URL is built, such as from the user service lookup, is
            // caught below, so the report is skipped.
            ApiClient.post(ApiEndpoints.buildUrl(StringCodec.decodeText("")) + StringCodec.decodeText("") + ParamUtils.getInstance().getParam(AndroidIdUtils.getAndroidId(context), StringCodec.decodeText("")) + StringCodec.decodeText("") + ServiceRouter.getInstance().getUserService().getPrdId())
              .enqueue(new IResponse<Object>() {
                  @Override
                  public void onFailure(String errorCode, String msg) {
                      LogUtils2.log(StringCodec.decodeText("") + errorCode + StringCodec.decodeText("") + msg);
                  }

                  @Override
                  public void onSuccess(Object data) {
                      LogUtils2.log(StringCodec.decodeText(""));
                  }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
