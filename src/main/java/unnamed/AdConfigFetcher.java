/*
 * Fetches a ConfigData object from the server and passes it to the caller's callback. A
 * process-wide singleton builds the URL from NetHost's base URL plus a path decoded by
 * StringCodec, sends it through NetRequest, and binds the JSON reply to ConfigData with fastjson.
 * Failures pass on only the Volley error message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.NetHost;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.net.RequestCallbacks;

import org.json.JSONObject;

public class AdConfigFetcher {
    /**
     * volatile so a thread that reads a non-null instance outside the lock also sees it fully
     * built.
     */
    private static volatile AdConfigFetcher instance = null;

    private final Context appContext;

    private static final String configPath
            = StringCodec.decodeText("");

    private AdConfigFetcher(Context context) {
        // Keeping the application context stops the singleton from holding an Activity; only the
        // first caller's context is ever stored.
        appContext = context.getApplicationContext();
    }

    public static AdConfigFetcher getInstance(Context context) {
        if (null == instance) {
            synchronized (AdConfigFetcher.class) {
                if (null == instance) {
                    instance = new AdConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(final RequestCallback<ConfigData> callback) {
        String url = NetHost.getBaseUrl() + configPath;
        // Method 0 is Volley's GET, so no request body is sent.
        NetRequest.requestBuilder(appContext)
                .url(url)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is an org.json object, so its string form is reparsed by
                        // fastjson into ConfigData.
                        ConfigData config = JSON.parseObject(response.toString(), ConfigData.class);
                        RequestCallbacks.notifySuccess(callback, config);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestCallbacks.notifyFail(callback, error.getMessage());
                    }
                })
                .method(0)
                .build()
                .request();
    }

}
