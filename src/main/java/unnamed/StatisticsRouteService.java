/*
 * ARouter provider registered at the annotated path. It answers ProviderApi queries for user
 * identity, access token, region, hosts, app key and channel. Each getter reads ToolBucket at call
 * time, so the values follow later changes to that config rather than being captured once.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.obraren.tool.bucket.ToolBucket;

@Route(path = "/toolstatistics/statistics")
public class StatisticsRouteService implements ProviderApi {

    @Override
    public String getUserId() {
        return ToolBucket.getConfig().getUserId();
    }

    @Override
    public String getNickname() {
        return ToolBucket.getConfig().getNickname();
    }

    @Override
    public String getAvatarUrl() {
        return ToolBucket.getConfig().getAvatarUrl();
    }

    @Override
    public String getPhoneNumber() {
        return ToolBucket.getConfig().getPhoneNumber();
    }

    @Override
    public String getAccessToken() {
        return ToolBucket.getConfig().getAccessToken();
    }

    @Override
    public String getRegion() {
        return ToolBucket.getConfig().getRegion();
    }

    /**
     * Returns the production host; the test host has its own getter below.
     */
    @Override
    public String getHost() {
        return ToolBucket.getConfig().getProdHost();
    }

    @Override
    public String getTestHost() {
        return ToolBucket.getConfig().getTestHost();
    }

    /**
     * Read from ToolBucket directly rather than from its config object.
     */
    @Override
    public String getAppKey() {
        return ToolBucket.getAppKey();
    }

    @Override
    public String getChannel() {
        return ToolBucket.getConfig().getChannel();
    }

    /**
     * Nothing to set up, because every value is fetched from ToolBucket on demand.
     */
    @Override
    public void init(Context context) {
    }
}
