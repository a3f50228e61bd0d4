/*
 * Loads a single banner express ad from the ad SDK and shows it in the banner container supplied
 * by the worker params. loadAfterInit sizes the request to the container's inner width in dp, asks
 * for one ad, keeps the first result in expressAd, attaches download and interaction listeners,
 * and renders it. A successful render reports loaded. A load error records a stat and calls
 * loadNext, and a render failure calls loadNext. doShow attaches the rendered view once, and a
 * dislike selection detaches it and reports a close. onDestroy releases the ad, after which doShow
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 头条banner广告
 *
 */
public class TtBannerAd extends BaseAdWorker2 {

    /**
     * Height passed to the ad slot along with the width. It stays 0 unless a subclass changes it.
     */
    protected int expressHeight = 0;
    /**
     * Set only when a load succeeds and cleared in onDestroy. doShow and the dislike callback
     * null-check it.
     */
    private TTNativeExpressAd expressAd;

    public TtBannerAd(Context ct, AdSource configItem, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String s) {
        super(ct, configItem, positionConfigItem, adListener, adWorkerParams, s);
    }

    @Override
    protected void doShow(Activity activity) {
        // A view that already has a parent is not added again, so repeated doShow calls attach it
        // only once.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            // Without a container the ad stays loaded but unshown, and no dislike callback is set.
            if (params == null || params.getBannerContainer() == null) {
                return;
            }

            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        // Detaching clears the view's parent, so a later doShow passes the parent
                        // check and can add it again.
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }

                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected void loadAfterInit() {
        // 320 dp is the fallback when there is no container, or when it has no positive inner
        // width, for example before layout.
        int containerWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // Inner width in pixels: a 1080 px container with 30 px padding on each side gives
            // 1020 px, which is then converted to dp. Zero or negative results fall back to 320.
            containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                containerWidth = PxUtils.px2dip(containerWidth);
            } else {
                containerWidth = 320;
            }
        }

        // Asks for one ad only, which matches the list.get(0) below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(containerWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The stat joins the error code and the message. loadNext is then called, the same
                // step a render failure takes.
                loadFailStat(code + StringCodec.decodeText("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list returns without loadFailStat or loadNext, so neither
                // failure path runs.
                if (list == null || list.size() == 0) {
                    return;
                }

                // Keeping the ad in a field lets doShow, onDestroy and getAdvertisersInformation
                // reach it later.
                expressAd = list.get(0);

                recordMediaExtraInfo(expressAd.getMediaExtraInfo());

                // Download events go to a listener built with this worker.
                expressAd.setDownloadListener(new com.obraren.sceneadsdk.adcore.ad.listener.ue29(TtBannerAd.this));

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Each show resets both inherited flags before the listener is told.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // Handled like a load error, but no load-fail stat is recorded.
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (adListener != null) {
                            // Loaded is reported only once rendering succeeds, not when the ad
                            // data arrives.
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    }
                });

                // The outcome comes back through onRenderSuccess or onRenderFail on the listener
                // set above.
                expressAd.render();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Base cleanup runs first. The ad is then destroyed and dropped, so later doShow calls
        // skip it.
        super.onDestroy();
        if(expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // Needs a loaded ad: a null expressAd throws here, and the declared Throwable carries that
        // to the caller.
        Class<?> cls = expressAd.getClass();

        // getDeclaredField searches only the exact runtime class, not its superclasses. The
        // field's value then has a no-argument method invoked on it, and the result is cast to
        // JSONObject.
        Field firstField = cls.getDeclaredField(StringCodec.decodeText(""));
        firstField.setAccessible(true);
        Object object = firstField.get(expressAd);
        Method method = object.getClass().getDeclaredMethod(StringCodec.decodeText(""));
        return (JSONObject) method.invoke(object);
    }
}
