/*
 * Provider contract that returns, as strings, the current user's id, nickname, avatar, phone
 * number, access token and region. It also returns the statistics server addresses for production
 * and test, the app key and the channel.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProviderApi extends IProvider {
    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 获取用户昵称
     */
    String getNickname();

    /**
     * 获取用户头像
     */
    String getAvatarUrl();

    /**
     * 获取用户手机号码
     */
    String getPhoneNumber();

    /**
     * 获取用户令牌信息
     */
    String getAccessToken();

    /**
     * 获取用户区域信息
     */
    String getRegion();

    /**
     * 统计服务器地址
     */
    String getHost();

    /**
     * 测试环境统计服务器地址
     */
    String getTestHost();

    /**
     * 应用标识
     */
    String getAppKey();

    /**
     * 渠道号
     */
    String getChannel();
}
