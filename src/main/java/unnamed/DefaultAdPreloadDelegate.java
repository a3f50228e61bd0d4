package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates preload workers and keeps the ones started by preLoadAd, one per position, until they
 * are taken with getAdWorker.
 */
public class DefaultAdPreloadDelegate implements PreLoadAdProvider {

    private final Map<String, PreLoadAdWorker> preloaded = new HashMap<>();

    @Override
    public PreLoadAdWorker getAdWorker(Activity activity, AdLoadCallback adLoadCallback) {
        PreLoadAdWorker worker = preloaded.remove(adLoadCallback.getPositionId());
        if (worker != null) {
            worker.setAdListener(adLoadCallback.getListener());
            return worker;
        }
        return createAdWorker(activity, adLoadCallback);
    }

    @Override
    public PreLoadAdWorker createAdWorker(Activity activity, AdLoadCallback adLoadCallback) {
        return new PreLoadAdWorker(activity, new SceneAdRequest(adLoadCallback.getPositionId()),
                adLoadCallback.getParams(), adLoadCallback.getListener());
    }

    @Override
    public void preLoadAd(Activity activity, AdLoadCallback adLoadCallback) {
        PreLoadAdWorker worker = createAdWorker(activity, adLoadCallback);
        PreLoadAdWorker old = preloaded.put(adLoadCallback.getPositionId(), worker);
        if (old != null) {
            old.destroy();
        }
        worker.load();
    }
}
