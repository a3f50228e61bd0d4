/*
 * Supplies a per-install id: the first call generates one and saves it under "outer_id" in a
 * key-value store, and later calls read back the saved value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;

import java.util.UUID;

public final class OuterIdHelper {

    private OuterIdHelper() {
        throw new RuntimeException(OuterIdHelper.class.getSimpleName() + " should not be instantiated");
    }

    public static String getOuterId() {
        KeyValueStore prefsHelper = new KeyValueStore(getAppContext(), "xmsdk_outer_id");
        String outerId = prefsHelper.getString("outer_id");
        if (TextUtils.isEmpty(outerId)) {
            // A UUID with its dashes removed is 32 hex characters; the first 16 are kept.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefsHelper.putString("outer_id", outerId);
        }
        return outerId;
    }

    public static Context getAppContext() {
        return Module.get(IBaiduModule.class).getApplicationContent();
    }
}
