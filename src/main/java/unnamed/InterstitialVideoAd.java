/*
 * Loads and shows an interstitial video through the MBridge SDK. MBInterstitialVideoHandler is
 * used when no bid response is present, and MBBidInterstitialVideoHandler loading from the bid
 * response otherwise. loadAd builds one listener shared by both paths; it turns SDK callbacks into
 * IAdListener calls and failure stats, and moves on to the next source. doShow then shows
 * whichever handler reports ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 插屏视频广告
 */
public class InterstitialVideoAd extends BaseAdWorker {

    /**
     * A given loadAd call creates only one of these two handlers, chosen by whether bidResponse is
     * empty.
     */
    private MBInterstitialVideoHandler interstitialHandler;
    private MBBidInterstitialVideoHandler bidHandler;

    public InterstitialVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String responseData) {
        super(context, adSource, positionConfigItem, adListener, params, responseData);
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity is handed to the SDK as a weak reference before either handler is shown.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));

        // Each handler is checked for readiness on its own; one that is not ready is skipped
        // silently, so nothing shows if neither is ready.
        if (interstitialHandler != null && interstitialHandler.isReady()) {
            interstitialHandler.show();
        }
        if (bidHandler != null && bidHandler.isBidReady()) {
            bidHandler.showFromBid();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as an interaction-type source.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void loadAd() {
        InterstitialVideoListener myInterstitialListener = new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                // The first load stage only clears the load timeout; onAdLoaded waits for the
                // video itself in onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String message) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode("") + message);
                // A failed video load passes control to the next source and records the SDK
                // message as the failure reason.
                loadNext();
                loadFailStat(message);
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The listener hears onAdShowed before the worker's own onAdShown bookkeeping
                // runs.
                onAdShown();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String message) {
                // Show failures carry code -1 because this callback supplies only a message.
                onShowError(-1, message);
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                if (adListener != null) {
                    // onRewardFinish is sent on every close, and onVideoComplete sends it too, so
                    // a fully watched video reports it twice.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                if (adListener != null) {
                    // Completion reports video finish, reward success and reward finish, in that
                    // order.
                    adListener.onVideoFinish();
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
                //暂无用
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
                // Only logs the completion flag and reward alert status; no listener call is made,
                // and rewardInfo is read without a null check.
                LogUtils.logi(AD_LOG_TAG, StringCodec.decode("") + rewardInfo.isCompleteView() + StringCodec.decode("") + rewardInfo.getRewardAlertStatus());
            }
        };
        // TextUtils.isEmpty sends both a null and an empty bidResponse down the non-bidding path.
        if (TextUtils.isEmpty(bidResponse)) {
            //聚合逻辑
            interstitialHandler = new MBInterstitialVideoHandler(context, portionId, portionId2);
            interstitialHandler.setInterstitialVideoListener(myInterstitialListener);
            interstitialHandler.load();
        } else {
            //bidding竞价逻辑
            bidHandler = new MBBidInterstitialVideoHandler(context, portionId, portionId2);
            // 设置监听器
            bidHandler.setInterstitialVideoListener(myInterstitialListener);
            bidHandler.loadFromBid(bidResponse);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
