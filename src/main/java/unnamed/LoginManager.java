/*
 * Keeps one process-wide login state: an in-memory UserInfoBean guarded by lock, mirrored through
 * ue2d under keys such as key_biz_token_cache, key_user_id_cache and key_restore_payload_cache.
 * The getters read the bean first and fall back to ue2d while it is null. autoLogin chooses a
 * tourist login when no restore payload is available and an auth login otherwise, and
 * setRestorePayload can force a new auth login when the payload changes. Each login or refresh
 * builds the same {"common": ...} body, derives an X-Md5-Secret header from it in buildHeaders,
 * and passes both to u1a3a.ℕ. Accepted responses are stored by updateLoginInfo or saveToken, and
 * other outcomes are passed to u2cd().Ϝ with numeric codes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.report.u2cd;
import com.cmcm.cmgame.ue29;
import com.cmcm.cmgame.utils.u12a9;
import com.cmcm.cmgame.utils.u1a3a;
import com.cmcm.cmgame.utils.u20a8;
import com.cmcm.cmgame.utils.u71c;
import com.cmcm.cmgame.utils.ue2d;
import com.gm.commonlib.gpvm;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * @desc 管理登录状态
 */
public class LoginManager {

    private static final String TAG = "gamesdk_Request";

    /**
     * Holder idiom: the JVM initializes InstanceHolder once, on the first getInstance call, so the
     * instance and its native library load are created lazily and only once, even under concurrent
     * calls.
     */
    private static final class InstanceHolder {
        private static final LoginManager instance = new LoginManager();
    }

    /**
     * Monitor for reads and writes of userInfo in getUserInfo, setUserInfo and updateLoginInfo.
     */
    private final Object lock = new Object();
    /**
     * Null until updateLoginInfo accepts a response, and set back to null by clearLoginState;
     * while it is null the getters fall back to ue2d.
     */
    private UserInfoBean userInfo;
    /**
     * Holds a payload given before SDK init, which getTrulyRestorePayload saves and returns when
     * no current payload exists.
     */
    private String tmpRestorePayLoad;

    private LoginManager() {
        // Runs once per process, because the constructor is only reached through InstanceHolder; a
        // missing library throws UnsatisfiedLinkError during that first getInstance.
        System.loadLibrary("native-gamesdk");
    }

    public static LoginManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 设置 restorePayload
     *
     * @param initedSDk      是否已初始化SDK
     * @param restorePayload 用于恢复登录的数据
     */
    public void setRestorePayload(Boolean initedSDk, String restorePayload) {
        // A null or empty payload is ignored, so it never clears the existing login state.
        if (TextUtils.isEmpty(restorePayload)) {
            return;
        }

        Log.i(TAG, "setRestorePayload initedSDk: " + initedSDk);

        // Unboxes initedSDk, so the Boolean must be non-null.
        if (!initedSDk) {
            // 未初始化时先暂存，登录时再使用
            u71c.Ѥ();
            // Clearing first writes an empty token, so a later autoLogin sees isLoggedIn false and
            // can reach tmpRestorePayLoad through getTrulyRestorePayload.
            clearLoginState();
            tmpRestorePayLoad = restorePayload;

        } else {
            String savedRestorePayLoad = ue2d.п("key_restore_payload_cache", "");
            Log.i(TAG, "setRestorePayload initedSDk: true");
            // If the payload matches the one from ue2d, the current session is kept and no request
            // is made.
            if (restorePayload.equals(savedRestorePayLoad)) {
                return;
            }

            // 与已保存的数据不同时重新登录
            u71c.Ѥ();
            // clearLoginState must run before saveRestorePayload, because it writes "" under
            // key_restore_payload_cache; in the reverse order the new payload would be overwritten
            // with "".
            clearLoginState();
            saveRestorePayload(restorePayload);
            performAuthLogin();
        }
    }

    public void notifyLogout() {
        LoginNotifier.notifyLogout();
    }

    /**
     * Uses the in-memory token when a bean exists; otherwise it returns ue2d.п for
     * key_biz_token_cache, with "" as the second argument.
     */
    public String getToken2() {
        if (getUserInfo() != null) {
            return getUserInfo().getToken();
        } else {
            return ue2d.п("key_biz_token_cache", "");
        }
    }

    /**
     * Same fallback as getToken2, using ue2d.ᝁ for key_user_id_cache with 0L as the second
     * argument.
     */
    public long getUid2() {
        if (getUserInfo() != null) {
            return getUserInfo().getUid();
        } else {
            return ue2d.ᝁ("key_user_id_cache", 0L);
        }
    }

    public String getRestorePayload() {
        if (getUserInfo() != null) {
            return getUserInfo().getRestorePayLoad();
        } else {
            return ue2d.п("key_restore_payload_cache", "");
        }
    }

    /**
     * True only when getToken2 yields a non-empty string; the uid and the payload play no part.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken2());
    }

    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean value) {
        synchronized (lock) {
            userInfo = value;
        }
    }

    /**
     * Returns the current payload if it is non-empty. Otherwise it saves tmpRestorePayLoad through
     * saveRestorePayload and returns it, or returns "" when both are empty. autoLogin calls this,
     * so the save can happen even when the call only decides which login to run.
     */
    private String getTrulyRestorePayload() {
        String restorePayLoad = getRestorePayload();
        Log.i(TAG, "getTrulyRestorePayload");
        if (!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        }

        if (!TextUtils.isEmpty(tmpRestorePayLoad)) {
            saveRestorePayload(tmpRestorePayLoad);
            return tmpRestorePayLoad;
        } else {
            return "";
        }
    }

    /**
     * The bean is updated only when one exists, but key_biz_token_cache is written in every case,
     * so the ue2d value changes even when userInfo is null.
     */
    private void saveToken(String token) {
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setToken(token);
        }
        ue2d.ጩ("key_biz_token_cache", token);
    }

    /**
     * 保存 restore_payload
     */
    private void saveRestorePayload(String restorePayload) {
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setRestorePayLoad(restorePayload);
        }
        ue2d.ጩ("key_restore_payload_cache", restorePayload);
    }

    /**
     * A null bean or an empty token is reported as (1, 2) and leaves all state unchanged,
     * whichever login path called it.
     */
    private void updateLoginInfo(LoginInfoBean loginInfoBean) {
        synchronized (lock) {
            UserInfoBean userInfoBean = loginInfoBean.getUserInfo();
            if (userInfoBean == null || userInfoBean.getToken().isEmpty()) {
                Log.e(TAG, "更新用户数据，token为空");
                new u2cd().Ϝ(1, 2, "请求到的数据为空");
                return;
            }

            Log.i(TAG, "updateLoginInfo");
            // setUserInfo locks lock again; Java monitors are reentrant, so this nested acquire
            // does not block.
            setUserInfo(userInfoBean);

            ue2d.ጩ("key_biz_token_cache", userInfoBean.getToken());
            ue2d.ษ("key_user_id_cache", userInfoBean.getUid());
            ue2d.ጩ("key_restore_payload_cache", userInfoBean.getRestorePayLoad());
            ue2d.ሼ("key_account_is_login", true);
            // 通知 restorePayload 更新
            ue29 listener = u20a8.ᨺ();
            // The listener is given the payload only when the payload is non-empty and u20a8.ᨺ()
            // returned a listener.
            if (!TextUtils.isEmpty(userInfoBean.getRestorePayLoad()) && listener != null) {
                listener.Ѥ(userInfoBean.getRestorePayLoad());
            }

            // 通知上层登录成功
            LoginNotifier.notifyLoginSuccess();
        }
    }

    /**
     * 清空登陆状态
     */
    public void clearLoginState() {
        // Resets the token, the uid (0), the payload, the login flag (false), and cmcp with its
        // expire time (-1).
        userInfo = null;
        ue2d.ጩ("key_biz_token_cache", "");
        ue2d.ษ("key_user_id_cache", 0L);
        ue2d.ጩ("key_restore_payload_cache", "");
        ue2d.ሼ("key_account_is_login", false);
        ue2d.ጩ("cmcp", "");
        ue2d.ษ("cmcp-expire-time", -1L);
    }

    /**
     * 本地没有用户信息时获取游客账号，本地有上次登录信息时使用上次登录信息登录
     */
    public void autoLogin() {
        // Does nothing when already logged in. getInstance() returns this same singleton, so these
        // calls act on this instance.
        if (!getInstance().isLoggedIn()) {
            // getTrulyRestorePayload may save tmpRestorePayLoad here. For example, after
            // setRestorePayload(false, "p"), with no current payload, this finds "p" and runs
            // performAuthLogin.
            if (TextUtils.isEmpty(getTrulyRestorePayload())) {
                getInstance().performTouristLogin();
            } else {
                performAuthLogin();
            }
        }
    }

    private void performTouristLogin() {
        Log.d(TAG, "get tourist account");
        String extServerUrl = LoginUrls.TOURIST_LOGIN_URL;
        if (TextUtils.isEmpty(extServerUrl) || !(extServerUrl.startsWith("http:") || extServerUrl.startsWith("https:"))) {
            Log.i(TAG, "guestLogin error and url: " + extServerUrl);
            return;
        }

        // The same json string goes to buildHeaders and to RequestBody.create, so X-Md5-Secret is
        // derived from the exact body that is sent.
        String json = buildCommonJson();

        u1a3a.ℕ(extServerUrl,
                buildHeaders(json),
                RequestBody.create(u1a3a.п, json),
                new u1a3a.u43f() {

                    // Parses the response with Gson. ret 0 goes to updateLoginInfo, a non-zero ret
                    // is reported as (1, 1), and a missing respCommon as (1, 3).
                    @Override
                    public void п(String response) {
                        LoginInfoBean loginInfoBean = new Gson().fromJson(response, LoginInfoBean.class);
                        if (loginInfoBean.getRespCommon() != null) {
                            int ret = loginInfoBean.getRespCommon().getRet();
                            if (ret == 0) {
                                Log.i(TAG, "游客登录成功");
                                updateLoginInfo(loginInfoBean);

                            } else {
                                Log.e(TAG, "游客登录失败，ret：" + ret);
                                new u2cd().Ϝ(1, 1, "请求失败");
                            }
                        } else {
                            Log.e(TAG, "游客登录数据异常");
                            new u2cd().Ϝ(1, 3, "请求异常");
                        }
                    }

                    @Override
                    public void Ѥ(Throwable t) {
                        Log.e(TAG, "游客登录失败", t);
                        new u2cd().Ϝ(1, 3, "请求异常");
                    }
                });
    }

    /**
     * Same flow as performTouristLogin but against AUTH_LOGIN_URL, with reports using 4 as the
     * first argument and the token checked here before updateLoginInfo.
     */
    private void performAuthLogin() {
        Log.i(TAG, "开始AuthLogin");
        String extServerUrl = LoginUrls.AUTH_LOGIN_URL;
        if (TextUtils.isEmpty(extServerUrl) || !(extServerUrl.startsWith("http:") || extServerUrl.startsWith("https:"))) {
            Log.i(TAG, "performAuthLogin error and url: " + extServerUrl);
            return;
        }

        final String finalServerUrl = extServerUrl;
        String json = buildCommonJson();

        u1a3a.ℕ(finalServerUrl,
                buildHeaders(json),
                RequestBody.create(u1a3a.п, json),
                new u1a3a.u43f() {
                    @Override
                    public void п(String response) {
                        LoginInfoBean loginInfoBean = new Gson().fromJson(response, LoginInfoBean.class);
                        if (loginInfoBean.getRespCommon() != null) {
                            int ret = loginInfoBean.getRespCommon().getRet();
                            if (ret == 0) {
                                Log.i(TAG, "AuthLogin成功");
                                // An empty token is reported here as (4, 2), so updateLoginInfo
                                // and its own (1, 2) report are not reached on this path.
                                if (loginInfoBean.getUserInfo().getToken().isEmpty()) {
                                    Log.i(TAG, "performAuthLogin，token为空");
                                    new u2cd().Ϝ(4, 2, "请求到的数据为空");
                                } else {
                                    updateLoginInfo(loginInfoBean);
                                }
                            } else {
                                Log.e(TAG, "AuthLogin失败，ret：" + ret);
                                new u2cd().Ϝ(4, 1, "请求失败");
                            }
                        } else {
                            Log.e(TAG, "AuthLogin数据异常");
                            new u2cd().Ϝ(4, 3, "请求异常");
                        }
                    }

                    @Override
                    public void Ѥ(Throwable t) {
                        Log.e(TAG, "请求AuthLogin接口异常了：", t);
                        new u2cd().Ϝ(4, 3, "请求异常");
                    }
                });
    }

    public void refreshToken() {
        if (!isLoggedIn()) {
            Log.i(TAG, "未登录，不需要刷新token");
            return;
        }

        long lastRefreshTime = ue2d.ᝁ("key_last_refresh_token", 0L);
        // A stored value of 0 or below always lets the refresh go ahead; a positive value does so
        // only when u12a9.ℕ returns false for it.
        if (lastRefreshTime > 0 && u12a9.ℕ(lastRefreshTime)) {
            Log.i(TAG, "今天刷新token已完成");
            return;
        }

        Log.i(TAG, "开始刷新token");
        String extServerUrl = LoginUrls.REFRESH_TOKEN_URL;
        if (TextUtils.isEmpty(extServerUrl) || !(extServerUrl.startsWith("http:") || extServerUrl.startsWith("https:"))) {
            Log.i(TAG, "performRefreshToken error and url: " + extServerUrl);
            return;
        }

        final String finalServerUrl = extServerUrl;
        String json = buildCommonJson();

        u1a3a.ℕ(finalServerUrl,
                buildHeaders(json),
                RequestBody.create(u1a3a.п, json),
                new u1a3a.u43f() {
                    @Override
                    public void п(String response) {
                        // The codes differ from the login paths: a non-zero ret reports (2, 3), a
                        // missing respCommon reports (2, 1), and an empty refresh token reports
                        // (2, 2).
                        RefreshTokenBean refreshTokenBean = new Gson().fromJson(response, RefreshTokenBean.class);
                        if (refreshTokenBean.getRespCommon() != null) {
                            int ret = refreshTokenBean.getRespCommon().getRet();
                            if (ret == 0) {
                                if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                                    Log.i(TAG, "刷新token成功");
                                    // The time is recorded only on this branch, after the token is
                                    // saved, so a failed or empty response leaves the next
                                    // refreshToken call free to try again.
                                    saveToken(refreshTokenBean.getRefreshToken());
                                    ue2d.ษ("key_last_refresh_token", System.currentTimeMillis());

                                    // The payload is optional: it is saved and sent to the
                                    // listener only when it is non-empty.
                                    if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                                        saveRestorePayload(refreshTokenBean.getRestorePayload());
                                        // 通知 restorePayload 更新
                                        ue29 listener = u20a8.ᨺ();
                                        if (listener != null) {
                                            listener.Ѥ(refreshTokenBean.getRestorePayload());
                                        }
                                    }

                                } else {
                                    new u2cd().Ϝ(2, 2, "请求到的数据为空");
                                }
                            } else {
                                Log.e(TAG, "刷新token失败，ret：" + ret);
                                new u2cd().Ϝ(2, 3, "请求异常");
                            }
                        } else {
                            Log.e(TAG, "刷新token数据异常");
                            new u2cd().Ϝ(2, 1, "请求失败");
                        }
                    }

                    @Override
                    public void Ѥ(Throwable t) {
                        Log.e(TAG, "请求刷新token接口异常了：", t);
                        new u2cd().Ϝ(2, 3, "请求异常");
                    }
                });
    }

    /**
     * Wraps CommonParams.toJson() under one key. For example, if toJson() gives {"a":1}, the body
     * is {"common":{"a":1}}.
     */
    private String buildCommonJson() {
        CommonParams c = new CommonParams();
        return "{" + "\"common\":" + c.toJson() + "}";
    }

    /**
     * 构造请求头
     */
    private Headers buildHeaders(String postJson) {
        Headers.Builder builder = new Headers.Builder();

        // stringFromJNI receives the body and its char length, so any change made to the body
        // after this call would not be reflected in the header.
        final String secret = gpvm.stringFromJNI(postJson, postJson.length());
        // u20a8.ଯ() feeds both X-Access-Key, with a fixed suffix, and X-Cf-Appid.
        String accessKey = u20a8.ଯ() + ":ACCESS_KEY_PLACEHOLDER";

        builder.add("X-Md5-Secret", secret);
        builder.add("X-Access-Key", accessKey);
        // Computed on each call, so every request carries its own X-Ts.
        builder.add("X-Ts", getTimestampSeconds());
        builder.add("X-Cf-Appid", u20a8.ଯ());
        builder.add("X-Cf-Uid", Long.toString(u20a8.Ⱅ()));

        return builder.build();
    }

    /**
     * Integer division truncates, so 12345678 ms becomes "12345".
     */
    private String getTimestampSeconds() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }
}
