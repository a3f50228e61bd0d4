package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service of the update module (ServiceRouter.getUpdateService).
 */
public interface UpdateProvider extends IProvider {
}
