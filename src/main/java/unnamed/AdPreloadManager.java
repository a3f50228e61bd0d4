/*
 * Gives callers one shared entry point for ad preloading and forwards every call to a single
 * static PreLoadAdProvider delegate. The manager holds no state of its own; each of the three
 * methods passes the activity and callback straight through and returns what the delegate returns.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;

/**
 * 广告预加载管理类
 */
public class AdPreloadManager {

    private static final PreLoadAdProvider delegate = new DefaultAdPreloadDelegate();

    /**
     * Created lazily on the first getInstance call and reused by every later call.
     */
    private static AdPreloadManager s_instance;

    public static AdPreloadManager getInstance() {
        if (s_instance == null) {
            s_instance = new AdPreloadManager();
        }
        return s_instance;
    }

    public PreLoadAdWorker getPreLoadWorker(Activity context, AdLoadCallback callback) {
        return delegate.createAdWorker(context, callback);
    }

    public void startPreLoad(Activity activity, AdLoadCallback callback) {
        delegate.preLoadAd(activity, callback);
    }

    public PreLoadAdWorker obtainPreLoadWorker(Activity activity, AdLoadCallback callback) {
        return delegate.getAdWorker(activity, callback);
    }
}
