/*
 * Loads a full-screen video ad through TTAdNative, keeps it, and forwards its show, click, close,
 * complete and skip callbacks to the IAdListener. doShow displays it once loaded. A load error
 * moves on with loadNext and reports the failure. The class reports itself as an INTERACTION
 * source with isVideo false, and getAdvertisersInformation reads advertiser JSON out of the loaded
 * ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdWorkerDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 类描述：全屏视频广告控制器
 */

public class FullScreenVideoAdSource extends BaseAdWorker2 {

	/**
	 *  广告数据
	 */
	private TTFullScreenVideoAd fullScreenAd;

	public FullScreenVideoAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adWorkerListener, AdWorkerParams params, String versionCode) {
		super(context, adSource, adConfigItem, adWorkerListener, params, versionCode);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Dropping the reference makes later doShow calls do nothing.
		if (fullScreenAd != null) {
			fullScreenAd = null;
		}
	}

	@Override
	protected void doShow(Activity activity) {
		// Showing does nothing until onFullScreenVideoAdLoad has stored an ad, or when no activity
		// is given.
		if (fullScreenAd != null && activity != null) {
			fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
		}
	}

	@Override
	protected AdSourceType getAdSourceType() {
		return AdSourceType.INTERACTION;
	}

	@Override
	protected boolean isVideo() {
		return false;
	}

	@Override
	protected void loadAfterInit() {

		// The request asks for deep-link support, a vertical orientation and a 500 by 500 express
		// view size for this position id.
		AdSlot adSlot = new AdSlot.Builder()
				//支持DeepLink
				.setSupportDeepLink(true)
				.setCodeId(positionId)
				.setExpressViewAcceptedSize(500, 500)
				.setOrientation(TTAdConstant.VERTICAL)
				.build();

		getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				LogUtils.loge(AD_LOG_TAG, toString() + StringCodec.decodeText("")+ sceneAdId+StringCodec.decodeText("") + positionId+StringCodec.decodeText("") + code + StringCodec.decodeText("") + message);
				// 加载下一个广告
				loadNext();
				// 上报加载失败埋点
				loadFailStat(code+StringCodec.decodeText("")+message);
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
				LogUtils.logi(AD_LOG_TAG, toString() + StringCodec.decodeText("") + sceneAdId+StringCodec.decodeText("") +positionId);
				// The ad is stored before the listeners are attached, so doShow can use it as soon
				// as onAdLoaded fires.
				fullScreenAd = ttFullScreenVideoAd;
				handleMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
				fullScreenAd.setDownloadListener(new AdWorkerDownloadListener(FullScreenVideoAdSource.this));
				fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
					@Override
					public void onAdShow() {
						LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + sceneAdId + StringCodec.decodeText("") + positionId);
						if (adListener != null) {
							adListener.onAdShowed();
						}
						// The floating tip shows the configured video tips, or an empty string
						// when there are no params.
						VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
					}

					@Override
					public void onAdVideoBarClick() {
						LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
						if (adListener != null) {
							adListener.onAdClicked();
						}
					}

					@Override
					public void onAdClose() {
						LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
						if (adListener != null) {
							// Closing reports reward finish first and then closed, so listeners
							// see a reward even when onVideoComplete never fired.
							adListener.onRewardFinish();
							adListener.onAdClosed();
						}
					}

					@Override
					public void onVideoComplete() {
						LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
						if (adListener != null) {
							adListener.onVideoFinish();
						}
						// The tip opened in onAdShow is hidden only on completion; a skip or close
						// does not hide it here.
						VideoAdFloatController.getIns(application).hideTip();
					}

					@Override
					public void onSkippedVideo() {
						LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
						if (adListener != null) {
							adListener.onSkippedVideo();
						}
					}
				});
				// onAdLoaded fires only after all interaction listeners are set, so a show started
				// from it is fully wired.
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
			}

			@Override
			public void onFullScreenVideoCached() {
				LogUtils.logi(AD_LOG_TAG, toString() + StringCodec.decodeText(""));
			}
		});
	}

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // This needs a loaded ad; with fullScreenAd still null, or a missing field or method, the
        // failure is thrown to the caller.
        Field nativeImgField = fullScreenAd.getClass().getDeclaredField(StringCodec.decodeText(""));
        nativeImgField.setAccessible(true);
        Object imgObj = nativeImgField.get(fullScreenAd);
        Method method = imgObj.getClass().getDeclaredMethod(StringCodec.decodeText(""));
        return (JSONObject) method.invoke(imgObj);
    }
}
