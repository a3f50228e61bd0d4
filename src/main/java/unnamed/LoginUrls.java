/*
 * Login endpoint URLs built by appending fixed paths to the base returned by u20a8.п(), computed
 * once when the interface is initialised.
 */
package unnamed;

import com.cmcm.cmgame.utils.u20a8;

public interface LoginUrls {

    /***
     * 游客登录URL
     */
    String TOURIST_LOGIN_URL = u20a8.п() + "/xyx_sdk/user/tourist_login";
    /***
     * refresh token接口
     */
    String REFRESH_TOKEN_URL = u20a8.п() + "/xyx_sdk/user/refresh_token";
    /***
     * 授权登录
     */
    String AUTH_LOGIN_URL = u20a8.п() + "/xyx_sdk/user/auth_login";
}
