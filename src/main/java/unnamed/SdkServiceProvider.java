/*
 * Declares an ARouter IProvider service with a prepare step taking a PrepareCallback and a
 * no-argument init.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SdkServiceProvider extends IProvider {

    void prepare(Context context, PrepareCallback prepareCallback);

    void init();
}
