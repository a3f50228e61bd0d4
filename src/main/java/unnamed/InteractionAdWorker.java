/*
 * Loads and shows an interstitial ad through the TTAdNative SDK inside the BaseAdWorker2 flow.
 * loadAfterInit requests the ad with the slot from getAdSlot. On error it calls loadNext and
 * records the failure. On success it keeps the ad and attaches download and interaction listeners
 * that forward clicks, dismissal and display to adListener, then reports onAdLoaded. doShow later
 * displays the stored ad on a given Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * desc   :插屏广告
 */
public class InteractionAdWorker extends BaseAdWorker2 {

    /**
     * Set only by a successful load; while it is null, doShow does nothing.
     */
    private TTInteractionAd interactionAd;

    public InteractionAdWorker(Context context, AdSource adPositionInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adPositionInfo, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        TTAdNative adNativeLoader = getAdNative();
        adNativeLoader.loadInteractionAd(getAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(InteractionAdWorker.this.AD_LOG_TAG, StringCodec.decodeText("") + InteractionAdWorker.this.sceneAdId + StringCodec.decodeText("") + InteractionAdWorker.this.positionId + StringCodec.decodeText("") + i + StringCodec.decodeText("") + s);
                // loadNext runs before the failure is recorded, and loadFailStat gets the error
                // code and message joined into one text.
                InteractionAdWorker.this.loadNext();
                InteractionAdWorker.this.loadFailStat(i + StringCodec.decodeText("") + s);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                LogUtils.logi(InteractionAdWorker.this.AD_LOG_TAG, StringCodec.decodeText("") + InteractionAdWorker.this.sceneAdId + StringCodec.decodeText("") + InteractionAdWorker.this.positionId);

                // The ad is stored first because both handleMediaExtraInfo and the download
                // listener setup read it through this field.
                InteractionAdWorker.this.interactionAd = ttInteractionAd;
                InteractionAdWorker.this.handleMediaExtraInfo(interactionAd.getMediaExtraInfo());
                //添加下载监听
                InteractionAdWorker.this.interactionAd.setDownloadListener(new AdDownloadListener(InteractionAdWorker.this));

                // The interaction callbacks are wired before onAdLoaded fires, so a show started
                // from that callback still reaches adListener; each forward is skipped while
                // adListener is null.
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(InteractionAdWorker.this.AD_LOG_TAG, StringCodec.decodeText(""));
                        if (InteractionAdWorker.this.adListener != null) {
                            InteractionAdWorker.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(InteractionAdWorker.this.AD_LOG_TAG, StringCodec.decodeText(""));
                        // Dismissal of the ad reaches adListener as onAdClosed.
                        if (InteractionAdWorker.this.adListener != null) {
                            InteractionAdWorker.this.adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(InteractionAdWorker.this.AD_LOG_TAG, StringCodec.decodeText("") + InteractionAdWorker.this.sceneAdId + StringCodec.decodeText("") + InteractionAdWorker.this.positionId);
                        if (InteractionAdWorker.this.adListener != null) {
                            InteractionAdWorker.this.adListener.onAdShowed();
                        }
                    }
                });


                if (InteractionAdWorker.this.adListener != null) {
                    InteractionAdWorker.this.adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Both a loaded ad and an Activity are required; otherwise the call returns without
        // showing or reporting anything.
        if (this.interactionAd != null && activity != null) {
            this.interactionAd.showInteractionAd(activity);
        }

    }
}
