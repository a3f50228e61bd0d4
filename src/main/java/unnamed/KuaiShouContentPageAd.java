/*
 * Loads a content page through the KsAdSDK load manager once initialization has finished, and
 * wraps it in a KsContentPageProxy that has page and video listeners attached. When the page
 * enters an item of material type 2 or 3, the load, show and click statistics are recorded
 * together. If the ad listener is an IAdListenerProxy whose source listener is a
 * KuaiShouShortVideoListener, that listener receives the prepared proxy. destroy detaches the
 * listeners and drops the proxy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.obraren.sceneadsdk.ad.data.result.KsContentPageProxy;
import com.obraren.sceneadsdk.ad.data.result.SimplePageListener;
import com.obraren.sceneadsdk.ad.data.result.SimpleVideoListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.KuaiShouShortVideoListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;

import java.util.Map;

public class KuaiShouContentPageAd extends KsBaseAdLoader {

    /**
     * Set by loadAfterInit and cleared by destroy; it is null before loading and after
     * destruction.
     */
    private KsContentPageProxy contentPageProxy;

    public KuaiShouContentPageAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String loaderBean) {
        super(context, source, positionConfig, adListener, adWorkerParams, loaderBean);
    }

    @Override
    protected Map<String, Object> getExtraStatistics() {
        return super.getExtraStatistics();
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    protected void loadAfterInit() {
        // The scene passed in comes from createKsScene, which is inherited from the base loader.
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(createKsScene());

        contentPageProxy = new KsContentPageProxy(contentPage);
        contentPageProxy.addPageListener(new SimplePageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem item) {
                handlePageEnter(item);
            }
        });
        contentPageProxy.addVideoListener(new SimpleVideoListener() {

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                handleVideoPlayStart(contentItem);
            }
        });
        // The listeners are attached before the proxy is handed over, so the receiver gets a proxy
        // that is already wired. If no matching listener is found, the proxy is kept only in the
        // field.
        KuaiShouShortVideoListener onceLoadListener = findKuaiShouListener();

        if (onceLoadListener != null) {
            onceLoadListener.onContentLoaded(contentPageProxy);
        }
    }

    private void handleVideoPlayStart(KsContentPage.ContentItem contentItem) {
    }

    /**
     * Both checks are needed: the adListener must be an IAdListenerProxy, and the source listener
     * it wraps must be a KuaiShouShortVideoListener. Otherwise the method returns null.
     */
    private KuaiShouShortVideoListener findKuaiShouListener() {
        if ((adListener != null) && (adListener instanceof IAdListenerProxy)) {
            IAdListener sourceListener = ((IAdListenerProxy) adListener).getSourceListener();
            if ((sourceListener != null) && (sourceListener instanceof KuaiShouShortVideoListener)) {
                return (KuaiShouShortVideoListener) sourceListener;
            }
        }
        return null;
    }

    private void handlePageEnter(KsContentPage.ContentItem contentItem) {
        int type = contentItem.materialType;
        // For example, an item whose materialType is 3 records all three statistics, while one
        // with materialType 1 records nothing.
        if (type == 2 || type == 3) {
            // The statistics are recorded in the order load, show, click, and the last two use the
            // same mSceneAdRequest.
            doAdLoadStatistics();
            doAdShowStatistics(mSceneAdRequest);
            doAdClickStatistics(mSceneAdRequest);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // After the proxy is set to null, a second destroy call skips this block.
        if (contentPageProxy != null) {
            // 广告使用完毕，及时清理回调。
            contentPageProxy.clearListeners();
            contentPageProxy = null;
        }
    }
}
