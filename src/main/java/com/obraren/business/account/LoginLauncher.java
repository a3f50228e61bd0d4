/*
 * Static entry points for account actions: each call builds a fresh helper object and hands it the
 * caller's callback, so nothing is kept between calls.
 */
package com.obraren.business.account;

import android.app.Activity;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import unnamed.AccountLoginHelper;
import unnamed.ResultCallback;
import unnamed.WeixinLoginTask;

public class LoginLauncher {

    /**
     * 微信登录
     *
     * @param activity          {@link Activity}
     * @param loginTaskListener {@link ResultCallback}
     */
    public static void loginWithWeixin(@NonNull Activity activity, @NonNull ResultCallback<WeixinLoginBean> loginTaskListener) {

        new WeixinLoginTask().login(activity, loginTaskListener);
    }

    public static void requestAuthInfo(@NonNull ResultCallback<JSONObject> checkLoginTaskListener) {
        // Unlike loginWithWeixin, no activity is supplied here (the first argument is null), and
        // the result arrives as a JSONObject.
        new AccountLoginHelper().login(null, checkLoginTaskListener);
    }
}
