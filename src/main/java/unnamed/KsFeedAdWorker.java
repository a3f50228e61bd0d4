/*
 * Loads one feed ad through KsAdSDK once the base class has finished initialising, then adds that
 * ad's view to the banner container when it is shown. loadAfterInit requests ads using the scene
 * from createKsScene. A failure or an empty list moves on with loadNext and records a failure
 * stat. A usable result stores the first ad, forwards its click, show and dislike events to
 * adListener, and records its eCPM as the current price. doShow works only after a successful
 * load, and sends the recorded price back to the ad through setBidEcpm.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 描述：快手信息流广告
 */
public class KsFeedAdWorker extends KsBaseAdLoader {
    /**
     * Set only by a successful load, and null before that; getAdvertisersInformation reads it
     * without a null check.
     */
    private KsFeedAd feedAd;

    public KsFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem centerSource, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adSourceId) {
        super(context, adSource, centerSource, adWorkerListener, adWorkerParams, adSourceId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has loaded yet or no activity is given.
        if (feedAd != null && activity != null) {
            // A view that already has a parent is not added again, since ViewGroup.addView throws
            // IllegalStateException for such a child.
            if (feedAd.getFeedView(activity).getParent() == null && params != null) {
                if (params.getBannerContainer() != null) {
                    if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                        // Reverses the division by 100 made at load time; the int cast truncates,
                        // so 12.345 becomes 1234.
                        feedAd.setBidEcpm((int) (100 * curADSourceEcpmPrice));
                    }
                    params.getBannerContainer().addView(feedAd.getFeedView(activity));
                }
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK ad object by reflection. A missing field, an unset
        // feedAd or a field of another type throws, and the Throwable goes to the caller.
        Field declaredField = feedAd.getClass().getDeclaredField(StringCodec.decode(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(feedAd);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFeedAd(createKsScene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringCodec.decode("") + i + StringCodec.decode("") + s);
                // Moves on to the next source first, then records the code and message joined as
                // the failure reason.
                loadNext();
                loadFailStat(i + StringCodec.decode("") + s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringCodec.decode(""));
                // Only the first element is used, and it must be non-null; a null or empty list
                // takes the failure path below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    //这里取第一个广告
                    feedAd = list.get(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // 广告被点击
                            LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            // 广告展示
                            LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            // 用户点击不喜欢
                            LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                            // A dislike is reported to the listener as a close.
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });
                    // The SDK value is divided by 100 into a double, so 1500 becomes 15.0; a zero
                    // or negative value leaves the earlier price unchanged.
                    if (feedAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(feedAd.getECPM() / 100d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    // Returning here keeps a successful load from reaching the failure handling
                    // below.
                    return;
                }
                loadNext();
                loadFailStat(StringCodec.decode(""));
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the caller that this source supplies its own eCPM, which is set from the loaded
        // ad.
        return true;
    }
}
