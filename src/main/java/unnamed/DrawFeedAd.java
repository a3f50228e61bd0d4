/*
 * Loads a draw-feed video ad through TTAdNative, keeps the first ad returned and exposes it as
 * TTDrawNativeAdData for rendering. loadAfterInit starts the request, and its callback either
 * moves on with loadNext and a failure stat or stores the ad and reports onAdLoaded. doShow and
 * getAdvertisersInformation read the stored ad, so they rely on a successful load first.
 * wrapperRender can swap the configured render style for a VideoDrawStyle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.TTDrawNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 沉浸式视频下载广告封装类
 */
public class DrawFeedAd extends BaseAdWorker2 {

    /**
     * Set only in onDrawFeedAdLoad; destroy releases it when present.
     */
    private TTDrawFeedAd drawFeedAd;

    public DrawFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String appId) {
        super(context, adSource, positionConfigItem, adListener, params, appId);
    }

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity goes to the ad only when non-null, and rendering happens either way.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        getTtAdNative().loadDrawFeedAd(getAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load error, the next source is tried, then the failure is recorded with the
                // code and message joined.
                loadNext();
                loadFailStat(i + StringCodec.decode("") + s);
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is handled like a load error.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringCodec.decode(""));
                    return;
                }
                // Only the first ad of the list is used.
                drawFeedAd = list.get(0);
                setMediaExtraInfo(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                // nativeAdData is built before onAdLoaded fires, so it is already in place when
                // listeners hear of the load.
                nativeAdData = new TTDrawNativeAdData(drawFeedAd, adListener, DrawFeedAd.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        INativeAdRender res = super.wrapperRender(iNativeAdRender);
        if (res instanceof VideoDrawStyle) {
            // 如果配置样式是draw样式，则正常展示
            return res;
        }
        // Without a banner container the super result is kept; with one, it is replaced by a
        // VideoDrawStyle on that container.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            return res;
        }

        VideoDrawStyle videoDrawStyle = new VideoDrawStyle(application, bannerContainer);
        // 设置部分模式的视频按钮样式
        if (params.getDrawVideoBtnColors() != null) {
            videoDrawStyle.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        // A text colour of 0 is treated as unset.
        if (params.getDrawVideoBtnTextColor() != 0) {
            videoDrawStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        return videoDrawStyle;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared two superclasses above the ad's runtime class, then calls a
        // no-argument method declared on that field's value and casts the result to JSONObject. A
        // missing member or wrong type surfaces as the thrown Throwable.
        Field innerField = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCodec.decode(""));
        innerField.setAccessible(true);
        Object bean = innerField.get(drawFeedAd);
        Method method = bean.getClass().getDeclaredMethod(StringCodec.decode(""));
        return (JSONObject) method.invoke(bean);
    }
}
