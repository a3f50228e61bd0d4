/*
 * Implements AppConfigService, registered under an ARouter path. Most getters delegate to
 * ToolBucket.getConfig() on each call, so they reflect whatever that config currently holds. The
 * OAID and the value returned by getSdkVersion come from SceneAdSdk's MdidInfo, falling back to an
 * empty string when that info is null. The debug level, theme id and key from getSecretKey are
 * fixed here, and init does nothing, so no call order is required.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.ToolBucket;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * The route path lets callers obtain this service through ARouter by path instead of referencing
 * the class.
 */
@Route(path = "/toolconfig/config")
public class ToolConfig implements AppConfigService {


    @Override
    public void init(Context context) {
    }


    @Override
    public int getNetMode() {
        return ToolBucket.getConfig().getNetMode();
    }

    @Override
    public String getOaid() {
        // Looked up on each call; a null MdidInfo gives an empty string rather than null.
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        if (mdidInfo != null) {
            return mdidInfo.getOaid();
        }
        return "";
    }

    @Override
    public String getPrdId() {
        return ToolBucket.getConfig().getPrdId();
    }

    @Override
    public boolean isDisableAndroidId() {
        // Read live from SceneAdSdk, the same setting isEvenDeviceId consults.
        return SceneAdSdk.isDisableAndroidId();
    }

    @Override
    public String getAppChannel() {
        return ToolBucket.getConfig().getAppChannel();
    }

    @Override
    public String getAppName() {
        return ToolBucket.getConfig().getAppName();
    }

    @Override
    public String getAppId() {
        return ToolBucket.getConfig().getAppId();
    }

    @Override
    public List<Class<?>> getTaskClasses() {
        return ToolBucket.getConfig().getTaskClasses();
    }

    @Override
    public String getVersionName() {
        return ToolBucket.getConfig().getVersionName();
    }

    @Override
    public String getBuildType() {
        return ToolBucket.getConfig().getBuildType();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return ToolBucket.getConfig().getMainActivityClass();
    }

    @Override
    public String getChannelName() {
        return ToolBucket.getConfig().getChannelName();
    }

    @Override
    public Class<?> getLaunchActivityClass() {
        // Maps to the config's getLaunchClass.
        return ToolBucket.getConfig().getLaunchClass();
    }

    @Override
    public String getChannelId() {
        return ToolBucket.getConfig().getChannelId();
    }

    @Override
    public int getDebugLevel() {
        // Fixed value, independent of the ToolBucket config.
        return 636;
    }

    @Override
    public String getSecretKey() {
        return StringCodec.decodeText("");
    }

    @Override
    public int getThemeId() {
        // Fixed at 0 rather than read from configuration.
        return 0;
    }

    @Override
    public String getBaseUrl() {
        return ToolBucket.getConfig().getBaseUrl();
    }

    @Override
    public String getSdkVersion() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        if (mdidInfo != null) {
            // Returns MdidInfo's cdid value, or an empty string below when MdidInfo is null.
            return mdidInfo.getCdid();
        }
        return "";
    }

    @Override
    public String getAppVersion() {
        return ToolBucket.getConfig().getAppVersion();
    }

    @Override
    public NotificationConfig getNotificationConfig() {
        // Maps to the config's getKeepNotificationConfig.
        return ToolBucket.getConfig().getKeepNotificationConfig();
    }

    @Override
    public Class<?> getNotificationReceiverClass() {
        return ToolBucket.getConfig().getNotificationReceiverClass();
    }

    @Override
    public String getSecretToken() {
        return ToolBucket.getConfig().getSecretToken();
    }

    @Override
    public int getVersionCode() {
        return ToolBucket.getConfig().getVersionCode();
    }

    @Override
    public String getUserId() {
        return ToolBucket.getConfig().getUserId();
    }

    @Override
    public String getPrimaryKey() {
        return ToolBucket.getConfig().getPrimaryKey();
    }

    @Override
    public String getSecondaryKey() {
        return ToolBucket.getConfig().getSecondaryKey();
    }

    @Override
    public String getUmengAppId() {
        return ToolBucket.getConfig().getUmengAppId();
    }

    @Override
    public String getCachePath() {
        return ToolBucket.getConfig().getCachePath();
    }
}
