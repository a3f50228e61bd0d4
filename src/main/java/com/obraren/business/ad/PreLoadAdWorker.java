package com.obraren.business.ad;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * An ad worker that is loaded ahead of time and shown later; the pass-through values may be
 * replaced right before the show. Ads blocked in audit mode and the ad behaviour report come
 * from AutoHandleAdWorker.
 */
public class PreLoadAdWorker extends AutoHandleAdWorker {

    private final SceneAdRequest request;

    public PreLoadAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        super(activity, request, params, listener);
        this.request = request;
    }

    public void setExtraParams(String extraParam1, String extraParam2) {
        if (request != null) {
            request.setExtraParam1(extraParam1);
            request.setExtraParam2(extraParam2);
        }
    }
}
