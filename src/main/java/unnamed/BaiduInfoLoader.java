/*
 * Serves ContentType.INFO_BAIDU through InfoLoader in two ways: as a data feed driven by
 * per-channel loaders, or as a ready-built fragment. loadData keeps one BaiduChannelLoader per
 * channel in a lazily created Hashtable and calls loadPage on it each time. loadFragment packs the
 * config and channel into the fragment's arguments. Both paths record a request through
 * ContentStatistics, and onDestroy drops the cache and the context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.AppActivity;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentType;
import com.obraren.content.info.BaiduInfoFragment;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoNativeListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.Hashtable;
import java.util.Map;

/**
 * @see InfoLoader
 */
public final class BaiduInfoLoader implements InfoLoader {

    private final InfoParams params;
    private final ContentConfig config;
    private Context context;
    /**
     * Created by the first loadData call and reset to null by onDestroy; keys are channels that
     * loadData has already checked are non-empty.
     */
    private Map<String, BaiduChannelLoader> loaders;

    public BaiduInfoLoader(Context context, InfoParams params, ContentConfig config) {
        this.context = context;
        this.config = config;
        this.params = params;
    }


    @Override
    public ContentType getType() {
        return ContentType.INFO_BAIDU;
    }


    @Override
    public void loadData(String channel, InfoNativeListener listener) {
        // A null or empty channel is only logged and the listener is never called, so the caller
        // gets no callback at all.
        if (TextUtils.isEmpty(channel)) {
            ContentLog.e("info_baidu", "传入的百度频道异常");
            return;
        }
        BaiduChannelLoader channelLoader = null;
        if (this.loaders == null) {
            this.loaders = new Hashtable<>();
        } else {
            channelLoader = this.loaders.get(channel);
        }
        if (channelLoader == null) {
            AdParams pp = new AdParams(params, config, channel);
            // The listener is bound only here, when a channel's loader is first made; later calls
            // for the same channel reuse this loader and ignore the listener they pass.
            channelLoader = new BaiduChannelLoader(context, pp, listener);
            this.loaders.put(channel, channelLoader);
        }
        channelLoader.loadPage();
        ContentStatistics.newRequest("Hummer_info_request")
                .config(config)
                .request23();
    }


    @Override
    public Fragment loadFragment(String channel) {
        BaiduInfoFragment fragment2 = new BaiduInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_extra_data", config);
        bundle.putString("intent_extra_channel", channel);
        fragment2.setArguments(bundle);
        fragment2.setInfoParams(params);
        ContentStatistics.newRequest("Hummer_info_request")
                .config(config)
                .request23();
        // canLpShowWhenLocked is a static SDK setting; this class turns it on but never turns it
        // back off.
        if (params.isLsShowEnable()) {
            AppActivity.canLpShowWhenLocked(true);
        }
        return fragment2;
    }


    @Override
    public void onDestroy() {
        if (loaders != null) {
            loaders.clear();
            loaders = null;
        }
        // After this, a later loadData builds a new cache but gives new loaders a null context.
        context = null;
    }
}
