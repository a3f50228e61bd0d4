/*
 * Loads and shows one template feed ad through the com.bytedance openadsdk library. loadAfterInit
 * sizes the request to the inner width of the banner container, takes the first ad returned, wires
 * the download and interaction listeners, and starts rendering. onAdLoaded is reported only from
 * onRenderSuccess, which also stores the view and its pixel size. doShow then sets the dislike
 * callback and adds the stored view, centred in a new FrameLayout, to the banner container. A load
 * error, an empty result or a render failure calls loadNext. destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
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
 * 穿山甲模版信息流广告
 */
public class TtNativeExpressAdLoader extends BaseAdWorker2 {

    /**
     * First ad from the latest successful load. It is cleared by destroy, and doShow, the dislike
     * callback and getAdvertisersInformation all read it.
     */
    private TTNativeExpressAd expressAd;

    /**
     * 模版广告自身的宽度/高度
     */
    private int adWidth, adHeight;
    /**
     * View handed over by onRenderSuccess. While it is null, or once it has a parent, doShow adds
     * nothing.
     */
    private View adView;

    public TtNativeExpressAdLoader(Context context, AdSource adPlat, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adParams, String prdId) {
        super(context, adPlat, adPositionItem, adListener, adParams, prdId);
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed and its reference cleared after the base class cleanup. A later
        // dislike selection then skips detaching and only reports the close.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A null activity is logged and nothing else happens. Past this point expressAd is used
        // directly, so doShow must follow a successful load.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText(""));
            return;
        }
        //设置dislike弹窗
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // Choosing a dislike option detaches the ad view from its parent and reports the
                // ad as closed. Cancel and show are ignored.
                if (expressAd != null) {
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (null != adListener) {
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
        // The view is added only while it has no parent, so a second doShow does not add it twice.
        // A missing params or container skips the add, but the dislike callback is still set.
        if (adView != null && adView.getParent() == null &&params != null && params.getBannerContainer()!= null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // The wrapper fills the container's width and wraps its height, centred through the
            // gravity set below.
            FrameLayout.LayoutParams layoutParamsWrapContent = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout frameLayout = new FrameLayout(activity);
            layoutParamsWrapContent.gravity = Gravity.CENTER;
            bannerContainer.addView(frameLayout, layoutParamsWrapContent);
            // When onRenderSuccess gave a positive size, the view is added at exactly that pixel
            // size and centred. Otherwise it gets the FrameLayout's default layout params.
            if (adWidth > 0 && adHeight > 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                layoutParams.gravity = Gravity.CENTER;
                frameLayout.addView(adView, layoutParams);
            } else {
                frameLayout.addView(adView);
            }
        }
    }

    /**
     * 加载穿山甲信息流模版广告
     */
    @Override
    protected void loadAfterInit() {
        // Falls back to 320 when there is no container or its inner width is not yet positive, for
        // example before layout. Otherwise the width is the container's width minus its left and
        // right padding, converted from px to dp.
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int paddingWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (paddingWidth > 0) {
                // The request below asks for one ad and only sets the width. Image size 640x320
                // and deep-link support are passed as well.
                expressWidth = PxUtils.px2dip(paddingWidth);
            }
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //高度传入0
                .setExpressViewAcceptedSize(expressWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure statistic joins the code and message with a decoded separator.
                // loadNext is then called so loading moves on.
                loadFailStat(code + StringCodec.decodeText("") + message);

                LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText("") + code + StringCodec.decodeText("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list calls only loadNext, with no failure statistic and no log.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                // The request asked for one ad, so only the first element is used. A new load
                // replaces any earlier ad without destroying it.
                expressAd = ads.get(0);
                //获取广告来源信息
                setMediaExtraInfo(expressAd.getMediaExtraInfo());
                // Download progress is reported through an AdDownloadListener bound to this
                // loader.
                expressAd.setDownloadListener(new AdDownloadListener(TtNativeExpressAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringCodec.decodeText("") + msg);
                        loadFailStat(code + StringCodec.decodeText("") + msg);
                        // A render failure logs, records the statistic and calls loadNext, just
                        // like a load error. adView stays as it was.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The size reported in dp is converted to px for doShow's layout. Because
                        // of this, onAdLoaded fires only after rendering has succeeded, not when
                        // the ad list arrives.
                        adView = view;
                        adWidth = PxUtils.dip2px(width);
                        adHeight = PxUtils.dip2px(height);

                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        if (null != adListener) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                //调用render开始渲染广告
                expressAd.render();
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reflection reads a declared field of the SDK ad's class, named by a decoded string, then
        // invokes a declared no-argument method of that value's class and casts the result to
        // JSONObject. A missing member, a null value or a wrong type is thrown to the caller.
        Field field = expressAd.getClass().getDeclaredField(StringCodec.decodeText(""));
        field.setAccessible(true);
        Object object = field.get(expressAd);
        Method method = object.getClass().getDeclaredMethod(StringCodec.decodeText(""));
        return (JSONObject) method.invoke(object);
    }
}
