// Stand-in for Umeng share (com.umeng.socialize), which no registry serves. getPlatformInfo for WeChat
// asks the WeChat app through the WeChat SDK (com.tencent.mm.opensdk) for the user's authorisation;
// WeChat answers the app's WXEntryActivity, a WXCallbackActivity, which hands the answer back here.
// Umeng would then read the profile from WeChat's web API, which can't be reached here: the listener
// gets what WeChat's answer holds (code, state, language, country).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action number Umeng reports for getPlatformInfo. */
    public static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;
    private UMAuthListener pending;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "umeng_" + System.currentTimeMillis();
        pending = listener;
        if (!WXAPIFactory.createWXAPI(activity, null, false).sendReq(req)) {
            pending = null;
            listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("WeChat did not take the request"));
        }
    }

    /** WeChat's answer, from the app's WXCallbackActivity. */
    public void onWeixinResp(BaseResp resp) {
        UMAuthListener listener = pending;
        if (listener == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        pending = null;
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        if (auth.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> data = new HashMap<>();
            data.put("code", auth.code);
            data.put("state", auth.state);
            data.put("language", auth.lang);
            data.put("country", auth.country);
            listener.onComplete(SHARE_MEDIA.WEIXIN, ACTION_GET_INFO, data);
        } else if (auth.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(SHARE_MEDIA.WEIXIN, ACTION_GET_INFO);
        } else {
            listener.onError(SHARE_MEDIA.WEIXIN, ACTION_GET_INFO,
                    new IllegalStateException("WeChat auth error " + auth.errCode + ": " + auth.errStr));
        }
    }
}
