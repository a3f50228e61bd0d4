/*
 * Loads one feed ad through the ad SDK's native loader and turns it into the worker's native-ad
 * data. loadAfterInit sends the request. On success the first ad is kept in feedAd and wrapped for
 * the listener. On an error or an empty result, loadNext moves on to the next source. doShow only
 * renders the prepared native view, and destroy releases the held ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.FeedAdNativeData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class FeedAdWorker extends BaseAdWorker2 {

    /**
     * Set only by a successful load and cleared by destroy. getAdvertisersInformation needs it to
     * be non-null.
     */
    private TTFeedAd feedAd;

    public FeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String preRequestId) {
        super(context, adSource, positionConfigItem, adListener, params, preRequestId);
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first. Then the SDK ad object is destroyed and the reference
        // dropped, so it cannot be reused.
        super.destroy();

        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // createAdSlot(true) builds the request, and results arrive asynchronously through the
        // listener below.
        getTtAdNative().loadFeedAd(createAdSlot(true), new TTAdNative.FeedAdListener() {


            @Override
            public void onError(int code, String message) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + sceneAdId + StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + code + StringCodec.decodeText("") + message);
                // Moves to the next ad source first, then records the failure with its code and
                // message.
                loadNext();
                loadFailStat(code + StringCodec.decodeText("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + sceneAdId + StringCodec.decodeText("") + positionId);

                // A null or empty list counts as no fill: the worker moves on and onAdLoaded is
                // not called.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first ad is used, even when several come back.
                feedAd = ads.get(0);
                nativeAdData = new FeedAdNativeData(feedAd, adListener, FeedAdWorker.this);

                handleMediaExtraInfo(ads.get(0).getMediaExtraInfo());

                // The listener is told last, after nativeAdData exists, so its handler can read
                // that data.
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field declared on the ad's superclass, then calls a no-argument method
        // on that field's object to get the JSON. A missing field or method, or a null object,
        // throws, and the throws clause passes that to the caller.
        Class<? extends TTFeedAd> adClass = feedAd.getClass();

        // 反射读取SDK内部对象中的广告主信息
        Field field = adClass.getSuperclass().getDeclaredField(StringCodec.decodeText(""));
        field.setAccessible(true);
        Object obj = field.get(feedAd);

        Method infoMethod = obj.getClass().getDeclaredMethod(StringCodec.decodeText(""));
        JSONObject jsonObject = (JSONObject) infoMethod.invoke(obj);
        return jsonObject;
    }

}
