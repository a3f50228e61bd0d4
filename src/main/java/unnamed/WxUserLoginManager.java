/*
 * Tracks the current user's login result, account binding flags and a persisted creation
 * timestamp, and wraps the login, binding and query requests made through one StatisticsRequest.
 * loadUserLogin caches the result of a single shared request and queues callers that arrive while
 * it is in flight; the two listener lists are cleared after each reply, so an empty pair of lists
 * means nothing is pending. requestWithToken and queryWithToken check the cached result first and
 * fail at once without it. Successful login or binding replies update the cached result and
 * persist its non-zero ctime.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.ServerTimeUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 微信用户登录管理
 */
public class WxUserLoginManager {
    private static final String PREFS_NAME = StringCodec.decodeText("");
    private static final String CTIME_KEY = StringCodec.decodeText("");

    private final StatisticsRequest loginApi;
    /**
     * Cached parsed login reply; null until a login or binding reply arrives, and the guard
     * checked by loadUserLogin, requestWithToken and queryWithToken.
     */
    private WxUserLoginResult userLoginResult;

    /**
     * 是否已绑定了微信
     */
    private boolean bindWeixinFlag;
    /**
     * 是否已绑定了支付宝
     */
    private boolean bindAliFlag;
    /**
     * 上次登录时用户创建的时间戳
     */
    private long ctime;

    /**
     * Callers waiting on the in-flight fetchConfig request; copy-on-write so iteration during
     * notification is unaffected by concurrent adds.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;

    private final List<Response.ErrorListener> errorListeners;

    /**
     * Restores the last saved ctime through MmkvUtils so getCtime2 has a value before any login
     * reply.
     */
    public WxUserLoginManager(Context context) {
        this.loginApi = new StatisticsRequest(context);
        this.successListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        //获取上次创建的时间戳
        ctime = MmkvUtils.getMmkv(StringCodec.decodeText(""))
                .decodeLong(StringCodec.decodeText(""));
    }

    /**
     * Handles a successful binding reply: caches it, saves its ctime and only ever sets
     * bindWeixinFlag to true, never clearing it.
     */
    private void parseUserInfo(JSONObject userInfo) {
        LogUtils.logi(null, StringCodec.decodeText("") + userInfo);
        this.userLoginResult = JSON.parseObject(userInfo.toString(), WxUserLoginResult.class);
        //保存上次登录的时间戳
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            //将已绑定状态设为true
            this.bindWeixinFlag = true;
        }
    }

    private void onLoginSuccess(JSONObject response) {
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null) {
            DeviceActivateManager.getInstance().setUserLoggedIn(true);
            // Unlike the binding handlers, both flags are overwritten from the reply, so they can
            // return to false.
            this.bindWeixinFlag = userLoginResult.isBindWeixinFlag();
            //支付宝登录标记
            this.bindAliFlag = userLoginResult.isBindAliFlag();
            //保存当前时间戳
            ServerTimeUtils.setServerTime(userLoginResult.getCurrentTimeStamp());
            //保存上次登录的时间戳
            saveCtime(userLoginResult.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
        }

        // Clearing both lists marks the request finished, so the next loadUserLogin with no cached
        // result sends a new one.
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * Marks the user logged out and notifies each queued error listener; success listeners are
     * dropped without a call.
     */
    private void onLoginError(VolleyError error) {
        DeviceActivateManager.getInstance().setUserLoggedIn(false);
        for (Response.ErrorListener listener : errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    private void saveCtime(long ctime) {
        // A zero ctime is ignored so a reply without one keeps the earlier value both in memory
        // and in storage.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MmkvUtils.getMmkv(PREFS_NAME).encode(CTIME_KEY, this.ctime);
    }

    /**
     * 解析登录结果并回调
     */
    private void parseAndNotify(Response.Listener<WxUserLoginResult> listener,
                                JSONObject response) {
        // Same handling as parseUserInfo, then passes the result to the one caller-supplied
        // listener instead of the queued ones.
        LogUtils.logi(null, StringCodec.decodeText("") + response);
        this.userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        //保存上次登录的时间戳
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            //将已绑定状态设为true
            this.bindWeixinFlag = true;
        }
        if (listener != null) {
            listener.onResponse(userLoginResult);
        }
    }

    /**
     * 绑定微信
     *
     * @param headImgUrl:用户头像
     * @param nickName:昵称
     * @param openId:微信openId
     * @param unionId:微信unionId
     */
    public void bindWithCredentials(String headImgUrl, String nickName, String openId, String unionId) {
        // Once bound, no further binding is submitted; the success reply goes to parseUserInfo and
        // errors are only logged, so the caller gets no callback.
        if (bindWeixinFlag) {
            // 如果已经绑定了微信，就不再进行提交
            LogUtils.logi(null, StringCodec.decodeText(""));
            return;
        }
        this.loginApi.submitReport(headImgUrl, nickName, openId, unionId,
                response -> parseUserInfo(response),
                error -> LogUtils.loge(null, StringCodec.decodeText("") + error.getMessage()));
    }

    /**
     * 带类型参数的请求，未登录时直接回调错误
     *
     * @param type：请求类型
     */
    public void requestWithToken(String type,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        // errorListener is called without a null check here, so callers must supply one.
        if (this.userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringCodec.decodeText("")));
            return;
        }
        // The only parameter sent is type, under a single key.
        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decodeText(""), type);
        this.loginApi.submitBatch(params, listener, errorListener);
    }

    /**
     * 微信用户信息录入
     *
     * @param loginResult:用户登录授权信息
     */
    public void loginWithWx(WxLoginResult loginResult,
                            Response.Listener<WxUserLoginResult> successListener,
                            Response.ErrorListener errorListener) {
        // With no login result, no request is sent.
        if (loginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringCodec.decodeText("")));
            }
            return;
        }
        //获取微信账号信息
        final WxLoginResult.UserInfo userInfo = loginResult.getUserInfo();
        String nickname = "";
        String headImgUrl = "";
        // Missing user info leaves nickname and avatar URL as empty strings in the report.
        if (userInfo != null) {
            nickname = userInfo.getNickName();
            headImgUrl = userInfo.getIconUrl();
        }
        loginApi.submitReport(headImgUrl, nickname, loginResult.getOpenId(), loginResult.getUnionId(),
                response -> parseAndNotify(successListener, response),
                error -> {
                    LogUtils.loge(null, StringCodec.decodeText("") + error.getMessage());
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * 加载微信登录，已有结果时直接回调，请求进行中时只登记监听
     */
    public void loadUserLogin(Response.Listener<WxUserLoginResult> listener,
                              Response.ErrorListener errorListener) {
        // A cached result is returned at once without a request; a null listener gets nothing.
        if (this.userLoginResult != null) {
            if (listener != null) {
                listener.onResponse(this.userLoginResult);
            }
            return;
        }
        // Example: two calls before any reply — the first finds both lists empty, registers and
        // sends fetchConfig; the second only registers; one reply then notifies both.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            successListeners.add(listener);
            errorListeners.add(errorListener);
            loginApi.fetchConfig(
                    response -> onLoginSuccess(response),
                    error -> onLoginError(error));
        } else {
            successListeners.add(listener);
            errorListeners.add(errorListener);
            LogUtils.logi(null, StringCodec.decodeText(""));
        }
    }

    /**
     * 获取用户微信绑定状态
     */
    public boolean isWeixinBound() {
        return bindWeixinFlag;
    }

    public WxUserLoginResult getUserLoginResult() {
        return userLoginResult;
    }

    /**
     * 获取用户支付宝绑定状态
     */
    public boolean isAliBound() {
        return bindAliFlag;
    }

    /**
     * 带类型参数的查询请求，未登录时直接回调错误
     *
     * @param type：请求类型
     */
    public void queryWithToken(String type,
                               Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        // Sends the same request as requestWithToken, with the same precondition that a login
        // result is cached and errorListener is non-null.
        if (this.userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringCodec.decodeText("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decodeText(""), type);
        this.loginApi.submitBatch(params, listener, errorListener);
    }

    /**
     * 上次获取到的ctime时间戳
     */
    public long getCtime2() {
        // Either the value restored in the constructor or the last non-zero ctime saved.
        return this.ctime;
    }

    /**
     * 获取一次最新的WxUserLoginResult
     */
    public void fetchUserInfo(Response.Listener<WxUserLoginResult> listener,
                              Response.ErrorListener errorListener) {
        // The fresh result goes only to the listener; the cached userLoginResult and the flags
        // stay unchanged.
        loginApi.fetchSummary(response -> {
            if (listener != null) {
                //拿到最新的userInfo
                WxUserLoginResult userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
                listener.onResponse(userLoginResult);
            }
        }, error -> {
            // Errors are forwarded only when the success listener is non-null, and errorListener
            // must then be non-null.
            if (listener != null) {
                LogUtils.logw(null, StringCodec.decodeText("") + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
    }
}
