/*
 * Wraps a content-ad view in a FrameLayout and forwards host lifecycle and back-key events to it.
 * createView builds the container first, then loadAd creates the CpuAdView, starts its data
 * request and adds the view to the container. The pause, resume, destroy and back-key methods do
 * nothing until that has happened. The status listener reports errors and impressions to the
 * IPluginViewState given through setLoading, and sends click and impression statistics tagged with
 * the params' content config.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.obraren.content.ContentLog;
import com.obraren.content.IPluginViewState;
import com.obraren.content.IPluginWithViewState;
import com.obraren.content.network.stat.ContentStatistics;

public final class BaiduInfoPlugin implements IPluginWithViewState {


    private static final String TAG = "info_" + "baidu" + "_InfoView";

    private final AdParams params;

    /**
     * Set through setLoading and may still be null when callbacks arrive, so each listener
     * callback checks it before use.
     */
    private IPluginViewState viewState;

    /**
     * Stays null until loadAd runs from createView, which is why the lifecycle methods and
     * handleBackKey all test for null first.
     */
    private CpuAdView adView;
    private FrameLayout container;

    public BaiduInfoPlugin(AdParams params) {
        this.params = params;
    }

    @Override
    public void setLoading(IPluginViewState loading) {
       this.viewState = loading;
    }

    public void destroyAd() {
        if (adView != null) {
            adView.onDestroy();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.onResume();
        }
    }

    public void pauseAd() {
        if (adView != null) {
            adView.onPause();
        }
    }

    public View createView(Context context) {
        // The container must exist before loadAd runs, because loadAd adds the new ad view to it.
        container = new FrameLayout(context);
        loadAd(context);
        return container;
    }

    private void loadAd(Context context) {
        CpuAdView.CpuAdViewInternalStatusListener listener = new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                ContentLog.e(TAG, "loadDataError: " + s);
                if (viewState != null) {
                    viewState.changeError(0);
                }
            }

            @Override
            public void onAdClick() {
                ContentLog.developD(TAG, "onAdClick: ");
                // Ad clicks only record the content config with the tracker, while content clicks
                // also send a click statistic.
                AppActivityTracker.setContentConfig(params.getContentConfig());
            }

            @Override
            public void onAdImpression(String num) {
                // Both impression callbacks hide the loading indicator, so whichever one arrives
                // first ends the loading state.
                if (viewState != null) {
                    viewState.changeLoading(View.INVISIBLE);
                }
                ContentLog.developD(TAG, "impressionAdNums =  " + num);
            }

            @Override
            public void onContentClick() {
                ContentLog.developD(TAG, "onContentClick: ");
                ContentStatistics.newRequest("Hummer_info_click").config(params.getContentConfig()).request23();
                AppActivityTracker.setContentConfig(params.getContentConfig());
            }

            @Override
            public void onContentImpression(String num) {
                if (viewState != null) {
                    viewState.changeLoading(View.INVISIBLE);
                }
                ContentLog.developD(TAG, "impressionContentNums =  " + num);

                // one impression is reported when the count cannot be parsed
                int numInt = 1;

                try {
                    numInt = Integer.parseInt(num);
                } catch (Exception ignore) {

                }
                // Sends one statistic request per reported impression, so "3" sends three
                // requests, while "0" or a negative count sends none.
                for (int i = 0; i < numInt; i++) {
                    ContentStatistics.newRequest("Hummer_info_impression").config(params.getContentConfig()).request23();
                }

            }
        };

        adView = new CpuAdView(context, params.getAppId(), params.getChannelId(), params.getRequestParam(), listener);

        // Data is requested first and the view is attached afterwards, and only if createView has
        // already built the container.
        adView.requestData();
        if (container != null) {
            container.addView(adView);
        }
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns false while no ad view exists; otherwise the ad view decides whether it consumed
        // the key.
        return adView != null && adView.onKeyBackDown(keyCode, event);
    }
}
