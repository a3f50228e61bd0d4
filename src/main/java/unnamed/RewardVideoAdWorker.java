/*
 * Rewarded-video ad worker built on the MBridge SDK. loadAd picks a plain or bid handler depending
 * on whether bidToken is empty, attaches one listener that turns SDK callbacks into adListener
 * events, timeout resets, follow-up loading and failure statistics, and starts loading. doShow
 * then plays each handler that exists, passing the reward callback user id and URL-encoded extra
 * data, and destroy detaches the listener. loadAd must run before doShow, since doShow does
 * nothing while both handlers are null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class RewardVideoAdWorker extends BaseAdWorker {

    /**
     * Created in loadAd when bidToken is empty; null until then.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Created in loadAd when bidToken is non-empty; null until then.
     */
    private MBBidRewardVideoHandler bidVideoHandler;

    public RewardVideoAdWorker(final Context context,
                               AdSource sourceConfig,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener,
                               AdWorkerParams adWorkerParams, String bidResponseData) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, bidResponseData);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidVideoHandler != null) {
            bidVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Hands the SDK the showing activity through a WeakReference, so the SDK's reference does
        // not keep the activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        if (rewardVideoHandler != null) {
            // The extra data is URL-encoded before it is passed; the user id is passed unchanged.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }

        if (bidVideoHandler != null) {
            bidVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + adType);

        RewardVideoListener listener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                // Only the load timeout is reset here; adListener hears onAdLoaded later, when
                // onVideoLoadSuccess fires.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + errorMsg);
                // On a failed video load, loadNext runs before loadFailStat receives the error
                // message.
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // handleShowFinished runs only after adListener has been told the ad showed.
                handleShowFinished();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // isCompleteView picks the branch: a complete view reports stimulate success
                    // then reward finish, a skipped one only onSkippedVideo, and onAdClosed
                    // follows in both cases; with no adListener only a log line is written.
                    if (rewardInfo.isCompleteView()) {
                        // 完整的观看了视频
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        //跳过了视频
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                        adListener.onSkippedVideo();
                    }

                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                // The SDK callback supplies only a message, so -1 is passed as the error code.
                onShowError(-1, errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi((String) null, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi((String) null, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        };

        // An empty or null bidToken selects the plain handler and returns early; otherwise the bid
        // handler loads with the token. Both receive the same mute setting, reward-plus flag and
        // listener before loading starts.
        if (TextUtils.isEmpty(bidToken)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(listener);
            rewardVideoHandler.load();

            return;
        }

        bidVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
        bidVideoHandler.playVideoMute(2);
        bidVideoHandler.setRewardPlus(true);
        bidVideoHandler.setRewardVideoListener(listener);
        bidVideoHandler.loadFromBid(bidToken);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
