/*
 * Four lifecycle hooks; only init receives a Context.
 */
package unnamed;

import android.content.Context;

/**
 * 生命周期回调
 */
public interface SdkLifecycle {

    void init(Context ctx);

    void start();

    void stop();

    void release();
}
