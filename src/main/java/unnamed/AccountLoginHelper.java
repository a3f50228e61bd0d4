/*
 * Bridges a Weixin detail request to a ResultCallback. login stores the callback and starts
 * WeixinAuthHelper.tryGetWXDetails with this object as listener, and the success hook and both
 * failure hooks forward to the stored callback.
 */
package unnamed;

import android.app.Activity;

import com.obraren.app.StringCodec;
import com.obraren.business.account.WeixinAuthHelper;

import org.json.JSONObject;

public class AccountLoginHelper implements SuccessCallback<JSONObject>, LoginHandler<JSONObject> {

    private ResultCallback<JSONObject> callback;

    @Override
    public void onSuccess(JSONObject response) {
        if(callback != null){
            callback.success(response);
        }
    }

    @Override
    public void error() {
        if(callback != null){
            callback.error(StringCodec.decode(""));
        }
    }

    @Override
    public void finishWithoutShow() {
        if(callback != null){
            callback.error(StringCodec.decode(""));
        }
    }

    @Override
    public void login(Activity activity, ResultCallback<JSONObject> callback) {
        // The callback is stored before the request starts so the hooks have a target; a later
        // login call replaces it.
        this.callback = callback;
        new WeixinAuthHelper().tryGetWXDetails(this);
    }

}
