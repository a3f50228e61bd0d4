/*
 * Ad worker that loads one banner-type native ad through TTAdNative, wraps it in
 * TouTiaoNativeAdData for display, and destroys it along with the worker. On an error or an empty
 * result, loadAfterInit moves on with loadNext and records the failure; on success it stores the
 * ad and notifies adListener, and doShow then renders it. getAdvertisersInformation reads the
 * loaded ad's internals by reflection, so it needs an earlier successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.TouTiaoNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoNativeAdWorker extends BaseAdWorker2 {

    /**
     * Set only by a successful load; null before that.
     */
    private TTNativeAd nativeAd;

    public TouTiaoNativeAdWorker(Context context,
                                 AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener,
                                 AdWorkerParams adWorkerParams,
                                 String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void destroy() {
        // The null check covers destroy being called before any ad has loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // Requests a single ad, with deep links allowed and images sized 600 by 257.
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1)
                .build();
        getAdNative().loadNativeAd(mTTAdSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // loadNext runs before the failure is recorded; the code and message are joined
                // into one text.
                loadNext();
                loadFailStat(i + StringCodec.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list is treated as a failure, the same way as onError.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringCodec.decode(""));
                    return;
                }
                // Only the first ad is used, matching the count of one in the request.
                nativeAd = list.get(0);
                // Extra media info is stored before the data wrapper is built and the listener is
                // told.
                setMediaExtraInfo(nativeAd.getMediaExtraInfo());
                nativeAdData = new TouTiaoNativeAdData(nativeAd, adListener, TouTiaoNativeAdWorker.this);
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));

                // With no listener the ad is still kept, but nobody is notified.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // The field is looked up on the ad's direct superclass, not on its own class; if it is
        // absent this throws NoSuchFieldException, and every reflection failure propagates as
        // Throwable.
        Field f = nativeAd.getClass().getSuperclass().getDeclaredField(StringCodec.decode(""));
        f.setAccessible(true);
        Object o = f.get(nativeAd);
        // Calls a no-argument method declared on the field's value and casts its result to
        // JSONObject, so any other result type throws ClassCastException.
        Method m  = o.getClass().getDeclaredMethod(StringCodec.decode(""));
        return (JSONObject) m.invoke(o);
    }
}
