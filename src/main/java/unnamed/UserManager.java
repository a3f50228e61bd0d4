/*
 * Process-wide singleton that fetches coin and user info, parses each JSON reply into a
 * UserInfoBean with fastjson and caches the latest non-null bean for getUserInfo.
 * requestAwardDialog and requestUserInfo post AccountEvent 11 before their request and 12 or 13
 * afterwards. refreshUser uses 1, 2 and 3, and requestAwardCoins uses 21, 22 and 23. fetchUserInfo
 * and loadUserInfo answer only through a ResultCallback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.account.AccountEvent;
import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.CallbackHelper;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.net.ResultCallback;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户相关管理方法
 */
public class UserManager {

    private static volatile UserManager instance;
    private Context context;
    private UserApiClient apiClient;

    /**
     * Latest non-null bean from a successful parse; besides being volatile, it is read and written
     * under the CoinBean class lock.
     */
    private volatile UserInfoBean userInfo;

    /**
     * Double-checked creation on the volatile field; only the first caller's context is kept.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }

        return instance;
    }

    private UserManager(Context context) {
        this.context = context.getApplicationContext();
        apiClient = new UserApiClient(this.context);
    }

    /**
     * Caches the bean when non-null but delivers it to the callback either way, so callers can
     * receive null.
     */
    private void deliverUserInfo(final ResultCallback<UserInfoBean> callback, final JSONObject object) {
        final UserInfoBean userInfoBean = JSON.parseObject(object.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        CallbackHelper.deliverSuccess(callback, userInfoBean);
    }

    /**
     * 处理请求结果
     *
     * @param listener 请求结果回调
     */
    private void onLoginResponse(final UserInfoListener listener, JSONObject response) {
        final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        // The same event code 12 follows both this and onAwardInfoReceived, so subscribers cannot
        // tell the two sources apart by code alone.
        EventBus.getDefault().post(new AccountEvent(12, userInfoBean));

        if (listener != null) {
            // Handed to ThreadUtils2.runOnMainThread; the bean passed to onSuccess may be null if
            // parsing produced nothing.
            ThreadUtils2.runOnMainThread(() -> listener.onSuccess(userInfoBean));
        }
    }

    private void onUserInfoSynced(final JSONObject response) {
        final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new AccountEvent(2, userInfoBean));
    }

    private void onUserInfoUpdated(final JSONObject response) {
        final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);

        EventBus.getDefault().post(new AccountEvent(22, userInfoBean));
    }

    private void saveUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // Null results are skipped so the last good bean survives a bad response; the lock is
            // the CoinBean class object, shared with getUserInfo and with any other code locking
            // that class.
            synchronized (CoinBean.class) {
                userInfo = userInfoBean;
            }
        }
    }

    /**
     * 处理奖励请求结果
     *
     * @param response 请求结果
     */
    private void onAwardInfoReceived(final SceneAdPath sceneAdPath, final JSONObject response) {
        final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new AccountEvent(12, userInfoBean));

        // 需要弹出弹窗
        if (userInfoBean != null && userInfoBean.getAwardCoin() > 0) {
            // The dialog opens only for a positive award coin, reusing the scene path the caller
            // gave to requestAwardDialog.
            ServiceLocator.getService(ISupportService.class).openJddDialog(
                    context,
                    userInfoBean.getAwardCoin(),
                    userInfoBean.getAwarDtime(),
                    sceneAdPath
            );
        }
    }

    /**
     * 请求奖励对话框
     *
     * @param sceneAdPath 请求领取奖励的情景
     */
    public void requestAwardDialog(SceneAdPath sceneAdPath) {
        EventBus.getDefault().post(new AccountEvent(11));

        // Fixed values fill the uid, password and userNo positions that requestUserInfo takes from
        // its caller, and the failure event here carries no message.
        apiClient.requestCoinInfo(
                10036,
                0,
                StringCodec.decodeText(""),
                (response) -> onAwardInfoReceived(sceneAdPath, response),
                (error) -> EventBus.getDefault().post(new AccountEvent(13))
        );
    }

    /**
     * 请求用户信息（金币信息）
     *
     * @param listener 请求结果回调
     */
    public void requestUserInfo(int uid, int password, String userNo, final UserInfoListener listener) {
        EventBus.getDefault().post(new AccountEvent(11));

        apiClient.requestCoinInfo(
                uid,
                password,
                userNo,
                (response) -> onLoginResponse(listener, response),
                error -> {
                    // Unlike requestAwardDialog, both the failure event and the listener get the
                    // error message, which may be null.
                    EventBus.getDefault().post(new AccountEvent(13, error.getMessage()));

                    if (listener != null) {
                        ThreadUtils2.runOnMainThread(() -> listener.onFail(error.getMessage()));
                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param callback 返回用户信息结果观察者
     */
    public void fetchUserInfo(final ResultCallback<UserInfoBean> callback) {
        final JSONObject object = new JSONObject();
        // Sends an empty JSON body with method 0 and, unlike loadUserInfo, neither caches the
        // parsed bean nor posts any AccountEvent.
        NetRequest.requestBuilder(context)
                .method(0)
                .json(object)
                .url(
                        NetUrls.getUrl(
                                NetUrls.getHost(),
                                StringCodec.decodeText(""),
                                StringCodec.decodeText("")
                        )
                ).success(
                        response -> {
                            final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                            // A null parse result is still delivered as a success.
                            CallbackHelper.deliverSuccess(callback, userInfoBean);
                        }
                )
                .fail(error -> CallbackHelper.deliverFail(callback, error.getMessage()))
                .build()
                .request();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUser() {
        EventBus.getDefault().post(new AccountEvent(1));

        // Success caches the bean and posts event 2; failure posts 3 with no message and nothing
        // else.
        apiClient.requestUserInfo(
                (response) -> onUserInfoSynced(response),
                (error) -> EventBus.getDefault().post(new AccountEvent(3))
        );
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(final ResultCallback<UserInfoBean> callback) {
        // Same request as refreshUser, but results go to the callback instead of EventBus, and a
        // non-null bean is still cached.
        apiClient.requestUserInfo(
                response -> deliverUserInfo(callback, response),
                error -> CallbackHelper.deliverFail(callback, error.getMessage())
        );
    }

    /**
     * 请求金币变更
     *
     * @param userNo   用户编号
     */
    public void requestAwardCoins(int uid, int password, String userNo) {
        EventBus.getDefault().post(new AccountEvent(21));

        // Uses updateCoinInfo rather than requestCoinInfo; success caches and posts 22, failure
        // posts 23.
        apiClient.updateCoinInfo(
                uid,
                password,
                userNo,
                (response) -> onUserInfoUpdated(response),
                (error) -> EventBus.getDefault().post(new AccountEvent(23))
        );
    }

    /**
     * 获取用户，如果用户为空，则返回null
     *
     * @return 返回用户信息
     */
    public UserInfoBean getUserInfo() {
        // Returns null until some response has parsed to a non-null bean.
        synchronized (CoinBean.class) {
            return userInfo;
        }
    }
}
