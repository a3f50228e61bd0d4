package unnamed;

import android.app.Application;

/**
 * 应用初始化接口
 */
public interface ApplicationInitializer {

    /**
     * 初始化
     *
     * @param application Application
     */
    void init(Application application);
}
