package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 广告数据源
 */
public interface AdSource2 {

    /**
     * 开始加载
     */
    void load(AdLoader adLoader, LoadListener loadListener);

    /**
     * 设置加载监听器
     */
    void setLoadListener(LoadListener loadListener);

    /**
     * 获取优先级
     * @return 优先级
     */
    int getPriority();

    /**
     * 广告数据加载监听
     */
    interface LoadListener {

        /**
         * 加载失败回调
         * @param msg 加载失败消息
         */
        void onLoadFailed(String msg);

    }

}
