/*
 * Stores the Application handed to init and returns it both as the Application and as the
 * application Context; both getters return null until init has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

/**
 * 组件对应的application持有
 */
public abstract class BaseApplicationModule implements AppContextHolder4 {

    protected Application mApplication;

    @Override
    public final Application getApplication() {
        return mApplication;
    }

    @Override
    public final Context getApplicationContext() {
        return mApplication;
    }

    /**
     * 组件初始化
     *
     * @param application 应用程序级别Application
     */
    @Override
    @CallSuper
    public void init(Application application) {
        // Subclasses that override init must call super, as @CallSuper requires, or both getters
        // keep returning null.
        mApplication = application;
    }
}
