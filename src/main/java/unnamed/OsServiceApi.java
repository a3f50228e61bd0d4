package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service of the outside (OS/OA) component, see tool/function/OsServiceProvider.
 */
public interface OsServiceApi extends IProvider {

    boolean isInitialized();

    void registerCallbacks(Application application);

    void init2(Application application, String appId, String channel, String netWorkName, boolean useMock, String aoAppKey);

    void setOAEnabled2(boolean enabled);
}
