/*
 * Loads and shows one native feed ad through the MBridge SDK. doLoad builds the request
 * properties, including a width taken from the banner container or else from the screen. It then
 * picks the plain handler when bidToken is empty and the bid handler otherwise, and both share one
 * listener. A successful load wraps the first campaign in MbNativeAdData for doShow. An error or
 * an empty list records a failure and calls loadNext. destroy releases whichever handler was
 * created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.MbNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MbNativeAdLoader extends BaseAdWorker {

    /**
     * Only one of the two handlers is set per load, chosen by whether bidToken is empty. The
     * listener checks whether nativeHandler is non-null to decide which handler to pass to the ad
     * data.
     */
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidHandler;

    public MbNativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams params, String bidResult) {
        super(context, source, positionConfigItem, adListener, params, bidResult);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then each handler that exists is released through its own
        // release call.
        super.destroy();
        if (nativeHandler != null) {
            nativeHandler.release();
        }

        if (bidHandler != null) {
            bidHandler.bidRelease();
        }
    }

    @Override
    protected void doShow(@Nullable Activity activity) {
        // Does nothing until a successful load has set nativeAdData.
        if (nativeAdData != null) {
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            // The activity is passed wrapped in a WeakReference, which does not keep it from being
            // garbage collected.
            sdk.updateDialogWeakActivity(new WeakReference<>(activity));
            ((MbNativeAdData) nativeAdData).show(activity);
            renderNativeView();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doLoad() {

        int viewWidth = 0;
        // The property map is built from both unit ids, then extended with three decoded keys
        // before either handler is created.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);
        properties.put(StringCodec.decodeText(""), 1);

        if (params != null && params.getBannerContainer() != null) {
            viewWidth = params.getBannerContainer().getWidth();
        }

        // A container that is missing, or not yet laid out and so 0 wide, falls back to the full
        // screen width.
        if (viewWidth == 0) {
            viewWidth = ScreenUtils.getScreenWidth();
        }
        properties.put(StringCodec.decodeText(""), viewWidth);
        properties.put(StringCodec.decodeText(""), true);


        NativeListener.NativeAdListener nativeAdListener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoadError(String message) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdLoaded(List<Campaign> list, int templateType) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));

                // Only the first campaign is used; an empty or null list counts as a load failure.
                if (list != null && list.size() > 0) {
                    Campaign campaign = list.get(0);

                    // Only one handler is set per load, so this test picks the handler that made
                    // the request.
                    if (nativeHandler != null) {
                        // 非竞价
                        nativeAdData = new MbNativeAdData(params.getBannerContainer(), campaign, nativeHandler, adListener);
                    } else {
                        // 竞价
                        nativeAdData = new MbNativeAdData(params.getBannerContainer(), campaign, bidHandler, adListener);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(StringCodec.decodeText(""));
                    loadNext();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // The show is reported even when adListener is null.
                reportShow();
            }
        };

        // TextUtils.isEmpty treats null and empty alike, so both take the plain path.
        if (TextUtils.isEmpty(bidToken)) {
            nativeHandler = new MBNativeHandler(properties, context);
            nativeHandler.setAdListener(nativeAdListener);
            nativeHandler.load();
        } else {
            bidHandler = new MBBidNativeHandler(properties, context);
            bidHandler.setAdListener(nativeAdListener);
            bidHandler.bidLoad(bidToken);    //非竞价，不传token；竞价，传token
        }

    }
}
