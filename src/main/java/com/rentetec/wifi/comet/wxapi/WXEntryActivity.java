package com.rentetec.wifi.comet.wxapi;

import com.obraren.tool.auth.AuthManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Where WeChat answers the app (the WeChat SDK's fixed place: the application id's
 * wxapi.WXEntryActivity): Umeng share's callback reads the answer; the app's own WeChat
 * authorisation (AuthManager) gets it too.
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        AuthManager.INSTANCE.onResp(resp);
    }
}
