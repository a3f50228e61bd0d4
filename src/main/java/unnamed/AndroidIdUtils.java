/*
 * Returns a device identifier and keeps it in a static field. A non-empty cached value wins. A
 * switch on the router's user service can force an empty result. Otherwise the system ANDROID_ID
 * is read, and when the feature flag is on, a non-empty locally recorded value replaces it.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.FeatureFlags;
import com.obraren.tool.utils.LogUtils2;

/**
 * AndroidId 工具类
 */

public class AndroidIdUtils {

    private static String cachedAndroidId = "";

    /**
     * 获得Android ID
     */
    public static String getAndroidId(Context context) {
        // Any non-empty earlier result returns at once, so the disable switch and the feature flag
        // are not checked again after the first non-empty result.
        if(!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }

        if (ServiceRouter.getInstance().getUserService().isDisableAndroidId()) {
            LogUtils2.log(StringCodec.decodeText(""));
            return "";
        }

        // With a null context the cached value stays empty unless the local record fills it below,
        // so a later call with a context reads the system value again.
        if (context != null) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // 开关打开时，优先使用本地记录的值
        if (FeatureFlags.isEnabled()){
            String prdID = LocalRecordStore.getPrdIdValue();
            if (!TextUtils.isEmpty(prdID)){
                cachedAndroidId = prdID;
            }
        }

        return cachedAndroidId;
    }

}
