package unnamed;

import com.obraren.app.StringCodec;

/**
 * 类描述：下载监听工厂类
 *
 */

public class ViewStrategyFactory {

    public static DownloadCallback createStrategy(String strategyType) {
        // The hash comparison is a cheap pre-check before equals; any other type gets the empty
        // listener, and a null type throws.
        if (strategyType.hashCode() != 523476144 || !strategyType.equals(StringCodec.decodeText(""))) {
            return new EmptyRewardDownloadListener();
        } else {
            return new RewardDownloadListener();
        }
    }

}
