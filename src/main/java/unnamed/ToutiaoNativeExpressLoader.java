/*
 * Loads one native express ad through TTAdNative, sized to the banner container, renders it and
 * reports the outcome through the inherited adListener. loadAfterInit sends the request. Its
 * callback keeps the first ad in expressAd, attaches download and interaction listeners and starts
 * rendering. doShow later puts the rendered view into the banner container. Load errors and render
 * failures both go to loadNext and loadFailStat. destroy releases the ad, and
 * getAdvertisersInformation reads data back from it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲原生模板加载器
 */
public class ToutiaoNativeExpressLoader extends BaseAdWorker2 {

    /**
     * Null until a load callback delivers a non-empty list, and null again after destroy; doShow,
     * destroy and getAdvertisersInformation all read it.
     */
    TTNativeExpressAd expressAd;

    public ToutiaoNativeExpressLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adChooseId) {
        super(context, adSource, positionConfigItem, listener, params, adChooseId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the field after destroying it makes a second destroy call do nothing and turns
        // later doShow calls into no-ops.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when it has no parent, because an Android view already attached
        // to a parent cannot be added again; a repeated doShow call therefore does nothing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        final int adDisplayWidth;
        final int adDisplayHeight;

        // The full app screen size is the fallback, used when there are no params, no container,
        // or a container not yet laid out.
        int realAdDisplayWidth = ScreenUtils.getAppScreenWidth();
        int realAdDisplayHeight = ScreenUtils.getAppScreenHeight();

        if (params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();

                // Both sides must be positive to replace the screen size. Example: a container
                // measuring 1080x0 px keeps the screen width and height for both dimensions.
                if (containerWidth > 0 && containerHeight > 0) {
                    realAdDisplayWidth = containerWidth;
                    realAdDisplayHeight = containerHeight;
                }
            }
        }

        adDisplayWidth = realAdDisplayWidth;
        adDisplayHeight = realAdDisplayHeight;

        // One width and height feed two settings: the express view size is converted to dp with
        // px2dip, while the image size stays in px. One ad is requested.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(adDisplayWidth), PxUtils.px2dip(adDisplayHeight))
                .setImageAcceptedSize(adDisplayWidth, adDisplayHeight)
                .setOrientation(1)
                .build();
        ADLoader().loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringCodec.decode("") + i + StringCodec.decode("") + s);
                // 加载失败统计
                loadFailStat(i + StringCodec.decode("") + s);
                //尝试加载下一个广告
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list moves on to the next ad, like onError, but records no
                // loadFailStat entry.
                if (list == null || list.size() == 0) {
                    //尝试加载下一个广告
                    loadNext();
                    return;
                }
                // Only the first ad is used, matching the single ad requested through setAdCount.
                expressAd = list.get(0);
                // The ad's extra media info goes to the inherited handler before any listener is
                // attached or rendering starts.
                applyMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);

                // Download progress events are routed to an AdDownloadListener bound to this
                // loader.
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoNativeExpressLoader.this));

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) adListener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) adListener.onAdShowed();
                    }

                    /**
                     * 广告渲染失败回调
                     *
                     * @param view 广告view
                     * @param msg  错误信息
                     * @param code 错误码
                     */
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // On a render failure, loadNext runs before loadFailStat, which is the
                        // reverse of the order in onError.
                        LogUtils.loge(AD_LOG_TAG, StringCodec.decode("") + msg);
                        //尝试加载下一个广告
                        loadNext();
                        // 加载失败统计
                        loadFailStat(code + StringCodec.decode("") + msg);
                    }

                    /**
                     * 渲染成功回调
                     * @param view 广告view
                     * @param width 广告宽
                     * @param height 广告高
                     */
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is signalled only after rendering succeeds, not when the load
                        // callback arrives, so listeners learn of a loaded ad only once its view
                        // is rendered.
                        if (adListener != null) adListener.onAdLoaded();
                    }
                });

                //渲染广告
                expressAd.render();
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks two superclass levels up from the ad's runtime class to find a declared field by a
        // decoded name. It then calls a decoded no-argument method on that field's value and casts
        // the result to JSONObject. This depends on the SDK's internal class layout. Any failed
        // lookup or cast, or a null expressAd, propagates as the declared Throwable.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCodec.decode(""));
        // Needed because getDeclaredField can return a non-public field, which field.get would
        // otherwise refuse to read.
        field.setAccessible(true);

        Object adSlotValue = field.get(expressAd);

        Method method = adSlotValue.getClass().getDeclaredMethod(StringCodec.decode(""));
        return (JSONObject) method.invoke(adSlotValue);
    }
}
