/*
 * Feed ad worker built on the MBridge native advanced handler. doLoad creates the handler, sizes
 * it to the banner container and starts loading. doShow attaches the loaded ad view to that
 * container, and destroy detaches and releases it. The adHandler field is the state these three
 * share, so doShow cannot succeed before doLoad has run. SDK callbacks reach adListener as loaded,
 * showed (on impression), clicked and closed events, while load failures are recorded with
 * loadFailStat and passed on with loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MbNativeFeedWorker extends BaseAdWorker {
    public MbNativeFeedWorker(Context context, AdSource position, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String eCPM1) {
        super(context, position, positionConfigItem, adListener, adWorkerParams, eCPM1);
    }

    /**
     * Common show-failure path: it logs the message and counts it through loadFailStat. It then
     * passes an ErrorInfo with code -1 when adListener is an IAdListener2, and otherwise calls the
     * argument-free callback.
     */
    private void reportShowFailed(String message) {
        String msg = StringCodec.decodeText("") + message;
        LogUtils.logi(null, StringCodec.decodeText("") + msg);
        loadFailStat(msg);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, msg));
        } else {
            adListener.onAdShowFailed();
        }
    }

    /**
     * Set by doLoad, read by doShow, released and cleared by destroy; null means nothing has been
     * loaded or it was destroyed.
     */
    private MBNativeAdvancedHandler adHandler;

    @Override
    public void destroy() {
        super.destroy();
        // The ad view is detached from its parent before release, so the host layout keeps no view
        // of a released handler; a removal error is only printed so release still runs.
        if (adHandler != null) {
            if (adHandler.getAdViewGroup() != null && adHandler.getAdViewGroup().getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) adHandler.getAdViewGroup().getParent();
                try {
                    viewGroup.removeView(adHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            adHandler.release();
            adHandler = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // Showing before doLoad or after destroy fails at once.
        if (adHandler == null) {
            reportShowFailed(StringCodec.decodeText(""));
            return;
        }

        boolean showSuccess = false;
        if (adHandler != null) {
            if (adHandler.isReady()) {
                ViewGroup viewGroup = adHandler.getAdViewGroup();
                // The view is added only when a container exists and the view has no parent,
                // because Android refuses to add a view that is already attached; this also stops
                // a second doShow from adding it twice.
                if (params.getBannerContainer() != null && viewGroup.getParent() == null) {
                    // The SDK gets the activity through a weak reference, so it does not keep the
                    // activity alive.
                    WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
                    MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(activityWeakReference);
                    showSuccess = true;
                    params.getBannerContainer().addView(viewGroup);

                    adHandler.onResume();
                }
            }
        }

        // Any unmet condition above (handler not ready, no container, view already attached) ends
        // here as a show failure.
        if (!showSuccess) {
            if (adListener != null) {
                reportShowFailed(StringCodec.decodeText(""));
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doLoad() {

        // Without a context no handler can be built, so the attempt is recorded as a failure and
        // handed on with loadNext, the same exit that onLoadFailed takes.
        if (context == null) {
            String errorMsg = StringCodec.decodeText("");
            LogUtils.loge(AD_LOG_TAG, errorMsg);
            loadFailStat(errorMsg);
            loadNext();
            return;
        }

        // Width comes from the banner container and falls back to the screen width when the
        // container is missing or not laid out yet (width 0). Height keeps a 1.28 ratio, e.g.
        // width 1080 gives 1080 / 1.28 = 843.75, truncated to 843.
        int bannerWidth = 0;
        if (params != null && params.getBannerContainer() != null) {
            bannerWidth = params.getBannerContainer().getWidth();
        }
        if (bannerWidth == 0) {
            bannerWidth = ScreenUtils.getScreenWidth();
        }
        int height = (int) (bannerWidth / 1.28f);

        // Each load builds a new handler from portionId and portionId2 and stores it in adHandler
        // in place of any earlier one.
        adHandler = new MBNativeAdvancedHandler(context, portionId, portionId2);
        adHandler.setNativeViewSize(bannerWidth, height);
        adHandler.setCloseButtonState(MBMultiStateEnum.positive);
        adHandler.setPlayMuteState(1);
        adHandler.autoLoopPlay(3);
        adHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
            }

            @Override
            public void onClick(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClose(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
            }

            // A load failure does not reach adListener; it is recorded and passed on with
            // loadNext.
            @Override
            public void onLoadFailed(MBridgeIds ids, String message) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText("") + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // The showed event follows the SDK's impression log, not the moment doShow adds the
            // view.
            @Override
            public void onLogImpression(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringCodec.decodeText(""));
            }
        });
        adHandler.load();
    }

    /**
     * This worker does not take part in eCPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }
}
