package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service of the statistics module (ServiceRouter.getStatisticsService).
 */
public interface StatisticsProvider extends IProvider {
}
