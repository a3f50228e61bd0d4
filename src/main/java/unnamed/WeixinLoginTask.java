package unnamed;

import android.app.Activity;

import com.obraren.business.account.AccountManager2;
import com.obraren.business.account.WeixinAuthHelper;
import com.obraren.business.account.WeixinLoginBean;
import com.obraren.business.net.BusinessRequests;
import com.obraren.tool.network.response.IResponse;

/**
 * WeChat login: the user's WeChat account (WeixinAuthHelper), then the app server's login with it
 * (BusinessRequests.loginWithWeixin), whose token is kept with the account (AccountManager2).
 */
public class WeixinLoginTask implements LoginHandler<WeixinLoginBean> {

    static final String CANCELLED = "WeChat login cancelled";

    @Override
    public void login(Activity activity, final ResultCallback<WeixinLoginBean> callback) {
        new WeixinAuthHelper().loginWithWeixin(activity, new ResultCallback3<WeixinLoginBean>() {
            @Override
            public void onSuccess(final WeixinLoginBean weixin) {
                BusinessRequests.loginWithWeixin(new IResponse<WeixinLoginBean>() {
                    @Override
                    public void onSuccess(WeixinLoginBean account) {
                        weixin.serveAccessToken = account.serveAccessToken;
                        AccountManager2.getInstance().saveLoginBean(weixin);
                        callback.success(weixin);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callback.error(msg);
                    }
                }, weixin);
            }

            @Override
            public void onError(String message) {
                callback.error(message);
            }

            @Override
            public void onCancel() {
                callback.error(CANCELLED);
            }
        });
    }
}
