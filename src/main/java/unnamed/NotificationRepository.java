/*
 * Process-wide singleton that fetches a NotificationBean through FunctionRequest and reports it to
 * a ResultCallback via CallbackHelper. The reply is parsed with fastjson. A null bean is delivered
 * as a failure and a parsed one as a success. A Volley error becomes a failure carrying its
 * message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.net.CallbackHelper;
import com.obraren.sceneadsdk.base.net.ResultCallback;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

import org.json.JSONObject;

public class NotificationRepository {

    private static volatile NotificationRepository instance;
    private Context context;
    private final FunctionRequest requestClient;

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static NotificationRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationRepository.class) {
                if (instance == null) {
                    instance = new NotificationRepository(context);
                }
            }
        }
        return instance;
    }


    private NotificationRepository(Context context) {
        // Keeping the application context lets the singleton outlive any Activity passed in.
        this.context = context.getApplicationContext();
        requestClient = new FunctionRequest(this.context);
    }

    public void fetchNotification(final ResultCallback<NotificationBean> callback) {
        requestClient.requestData(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final NotificationBean bean = JSON.parseObject(response.toString(), NotificationBean.class);
                // A null callback makes the response a no-op, though the body is still parsed
                // first.
                if (callback == null) {
                    return;
                }

                if (bean == null) {
                    CallbackHelper.deliverFail(callback, StringCodec.decodeText(""));
                } else {
                    CallbackHelper.deliverSuccess(callback, bean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback == null) {
                    return;
                }
                CallbackHelper.deliverFail(callback, error.getMessage());
            }
        });
    }
}
