/*
 * Wraps two authorization flows behind callback interfaces. loginWithWeixin asks UMShareAPI for
 * Weixin platform info and copies the returned map into a WeixinLoginBean, reporting error and
 * cancel without details. checkLoginStatus sends a request through AuthManager, turns its result
 * code into a callback plus a toast, and then signals completion. tryGetWXDetails builds on it,
 * using that completion signal to spot results that were neither success nor refusal.
 */
package com.obraren.business.account;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.app.StringCodec;
import com.obraren.tool.auth.AuthManager;
import com.obraren.tool.auth.AuthResult;
import com.obraren.tool.utils.LogUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.ResultCallback3;
import unnamed.ResultCallback6;
import unnamed.SuccessCallback;
import unnamed.ToastUtils3;

public class WeixinAuthHelper {

    /**
     * 微信登录
     *
     * @param activity 当前Activity
     * @param callback 登陆回调
     */
    public void loginWithWeixin(@NonNull final Activity activity, final ResultCallback3<WeixinLoginBean> callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // With a null callback the result is dropped, though the SDK call still ran. A key
                // missing from the map leaves that field null, and serveAccessToken is not filled
                // here at all.
                if (callback != null) {
                    WeixinLoginBean loginBean = new WeixinLoginBean();
                    loginBean.openid = map.get(StringCodec.decodeText(""));
                    loginBean.uid = map.get(StringCodec.decodeText(""));
                    loginBean.accessToken = map.get(StringCodec.decodeText(""));
                    loginBean.refreshToken = map.get(StringCodec.decodeText(""));
                    loginBean.expiration = map.get(StringCodec.decodeText(""));
                    loginBean.name = map.get(StringCodec.decodeText(""));
                    loginBean.gender = map.get(StringCodec.decodeText(""));
                    loginBean.iconUrl = map.get(StringCodec.decodeText(""));
                    loginBean.city = map.get(StringCodec.decodeText(""));
                    loginBean.prvinice = map.get(StringCodec.decodeText(""));
                    loginBean.country = map.get(StringCodec.decodeText(""));
                    callback.onSuccess(loginBean);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The error code and throwable are not passed on; the callback gets only a
                    // fixed decoded message.
                    callback.onError(StringCodec.decodeText(""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * 检查登录状态
     *
     * @param checkLoging 请求的接口返回
     */
    public void checkLoginStatus(final ResultCallback6<JSONObject> checkLoging) {
        // The Kotlin Function1 must return Unit, which this Java implementation satisfies by
        // returning null at the end.
        AuthManager.INSTANCE.requestAuth(StringCodec.decodeText(""),
                new kotlin.jvm.functions.Function1<AuthResult, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(AuthResult authResult) {

                        LogUtils2.d(StringCodec.decodeText(""), StringCodec.decodeText("") + authResult.getCode());

                        JSONObject object = new JSONObject();
                        try {
                            // The JSON handed to the callback carries only the result code,
                            // nothing else from authResult.
                            object.put(StringCodec.decodeText(""), authResult.getCode());
                            // Code 0 goes to onSuccess and -2 to onError; any other code only
                            // shows a toast, so for example a code of 5 reaches the caller solely
                            // through onComplete.
                            switch (authResult.getCode()) {
                                case 0:
                                    // The callback runs before the toast is shown.
                                    checkLoging.onSuccess(object);
                                    ToastUtils3.showToast(AppContextHolder.getContext(), StringCodec.decodeText(""), false);
                                    break;
                                case -2:
                                    checkLoging.onError();
                                    ToastUtils3.showLongToast(AppContextHolder.getContext(), StringCodec.decodeText(""));
                                    break;
                                default:
                                    ToastUtils3.showLongToast(AppContextHolder.getContext(), StringCodec.decodeText(""));
                                    break;
                            }

                            // Runs after every branch, including those that already called
                            // onSuccess or onError; tryGetWXDetails relies on this coming last.
                            checkLoging.onComplete();


                        } catch (JSONException e) {
                            // A JSONException from put skips every callback, including onComplete,
                            // so the caller hears nothing.
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
    }

    /**
     * 获取微信授权：成功时回调详情，用户拒绝时回调 error，其余结束时回调 finishWithoutShow，只回调一次
     *
     * @param callback 授权回调
     */
    public void tryGetWXDetails(final SuccessCallback<JSONObject> callback) {
        checkLoginStatus(new ResultCallback6<JSONObject>() {
            // Records whether onSuccess or onError already fired; because onComplete follows
            // either one, the flag separates codes 0 and -2 from all others.
            private boolean answered;

            @Override
            public void onSuccess(JSONObject result) {
                answered = true;
                callback.onSuccess(result);
            }

            @Override
            public void onError() {
                answered = true;
                callback.error();
            }

            @Override
            public void onComplete() {
                if (!answered) {
                    // For a code such as 3 neither earlier callback ran, so this is the only call
                    // the caller receives.
                    callback.finishWithoutShow();
                }
            }
        });
    }
}
