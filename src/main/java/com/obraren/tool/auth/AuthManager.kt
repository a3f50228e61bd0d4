package com.obraren.tool.auth

import com.obraren.app.AppConfig
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.AppContextHolder

/**
 * WeChat authorisation through the WeChat SDK: [requestAuth] sends WeChat an auth request; WeChat
 * answers the app's WXEntryActivity, which hands the answer to [onResp], and the request's callback
 * gets it once.
 */
object AuthManager {

    /** The scope of a login: the user's WeChat profile. */
    private const val SCOPE_USER_INFO = "snsapi_userinfo"

    private var pending: ((AuthResult) -> Unit)? = null

    /** Asks WeChat to authorise the app; [state] comes back with the answer. */
    fun requestAuth(state: String, callback: (AuthResult) -> Unit) {
        val req = SendAuth.Req()
        req.scope = SCOPE_USER_INFO
        req.state = state
        pending = callback
        val api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), AppConfig.WECHAT_APP_ID, false)
        if (!api.sendReq(req)) {
            deliver(AuthResult(BaseResp.ErrCode.ERR_SENT_FAILED, null))
        }
    }

    /** WeChat's answer to the pending auth request. */
    fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            deliver(AuthResult(resp.errCode, resp.code))
        }
    }

    private fun deliver(result: AuthResult) {
        val callback = pending ?: return
        pending = null
        callback(result)
    }
}
