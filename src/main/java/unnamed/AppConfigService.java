/*
 * Declares the configuration that the application shell supplies to components through the router.
 * It covers user, app and key strings, channel and build details, version name and code, base URL,
 * debug level, network mode, theme, cache path, device identifiers, and whether reading the
 * Android ID is disabled. It also covers notification settings and the receiver, task, main and
 * launch activity classes that components need.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * App壳工程实现该服务并通过路由提供给各个组件的配置。
 */
public interface AppConfigService extends IProvider {

    String getUserId();

    String getAppId();

    String getSecretKey();

    String getSecretToken();

    String getPrimaryKey();

    String getSecondaryKey();

    String getAppChannel();

    String getChannelName();

    String getChannelId();

    String getUmengAppId();

    String getAppName();

    String getVersionName();

    int getVersionCode();

    String getBaseUrl();

    String getBuildType();

    int getDebugLevel();

    int getThemeId();

    String getCachePath();

    String getSdkVersion();

    String getAppVersion();

    int getNetMode();

    String getOaid();

    String getPrdId();

    /**
     * 是否禁用获取androidId功能
     */
    boolean isDisableAndroidId();

    /**
     * 通知栏配置
     */
    NotificationConfig getNotificationConfig();

    Class<?> getNotificationReceiverClass();

    List<Class<?>> getTaskClasses();

    Class<?> getMainActivityClass();

    Class<?> getLaunchActivityClass();
}
