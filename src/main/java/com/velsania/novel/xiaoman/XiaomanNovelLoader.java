/*
 * Opens the novel SDK in one of two ways. loadFragment builds a NovelAllFragment for the resolved
 * user id, wires a NovelAdCallback to it and wraps it in XiaomanFragment. startActivity instead
 * passes a callback to NovelManager.init with the stored activity, or the top activity if none is
 * held. Both send the "Hummer_info_request" stat and hand the config to WebActivityTracker, so
 * later page durations report with it. After onDestroy clears the activity, startActivity falls
 * back to the top activity.
 */
package com.velsania.novel.xiaoman;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentType;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.novel.NovelLoader;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.novel.XiaomanFragment;

import iwangzha.com.novel.NovelAllFragment;
import iwangzha.com.novel.manager.NovelManager;

/**
 * 加载小满小说实现
 */
public final class XiaomanNovelLoader implements NovelLoader {

    /**
     * Not final so onDestroy can clear it.
     */
    private Activity activity;
    private final NovelParams params;
    private final ContentConfig config;

    public XiaomanNovelLoader(Activity activity, NovelParams params, ContentConfig config) {
        this.activity = activity;
        this.params = params;
        this.config = config;
    }

    @Override
    public Fragment loadFragment() {
        String userId = NovelUserIdResolver.resolveUserId(params);

        // An empty id is only logged; loading continues with it.
        if (TextUtils.isEmpty(userId)) {
            ContentLog.e("请传入用户id");
        }

        NovelAllFragment novelAllFragment = NovelAllFragment.newInstance(userId);

        // 注册
        NovelAdCallback callback = new NovelAdCallback(config);
        // The callback gets both the listener and this fragment, so goLogin can push a fresh user
        // id back into it.
        callback.setDetailListener(params.getDetailListener());
        callback.setFragment(novelAllFragment);
        // The SDK place id comes from config.sourceId, the same value startActivity passes to
        // init.
        novelAllFragment.setPlaceId(config.sourceId);
        novelAllFragment.setNovelTxcCallback(callback);

        // 请求上报
        ContentStatistics.newRequest("Hummer_info_request").config(config).request23();
        // 记录浏览的activity
        WebActivityTracker.setConfig(config);

        XiaomanFragment xiaomanFragment = new XiaomanFragment();
        xiaomanFragment.setNovelFragment(novelAllFragment);
        return xiaomanFragment;
    }

    @Override
    public void onDestroy() {
        activity = null;
    }

    @Override
    public void startActivity() {
        String userId = NovelUserIdResolver.resolveUserId(params);

        if (TextUtils.isEmpty(userId)) {
            ContentLog.e("请传入用户id");
        }

        NovelAdCallback callback = new NovelAdCallback(config);
        // No fragment is set on this path, so goLogin still calls onLogin but has no fragment to
        // update.
        callback.setDetailListener(params.getDetailListener());
        NovelManager.init(activity == null ? ActivityUtils.getTopActivity() : activity, userId, config.sourceId, callback);

        ContentStatistics.newRequest("Hummer_info_request").config(config).request23();
        WebActivityTracker.setConfig(config);
    }

    @Override
    public ContentType getType() {
        return ContentType.NOVEL_XIAOMAN;
    }
}
