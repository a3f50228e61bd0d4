/*
 * ARouter service interface that implementations register to set up and empty the ad-position
 * caches.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdCacheProvider extends IProvider {

    /**
     * 初始化广告位缓存信息
     */
    void init(final Context context);

    /**
     * 清空所有缓存
     */
    void clear();
}
