/*
 * Declares three operations that take an activity and an AdLoadCallback: two return a
 * PreLoadAdWorker and one returns nothing.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;

public interface PreLoadAdProvider {

    PreLoadAdWorker getAdWorker(Activity activity, AdLoadCallback adLoadCallback);

    PreLoadAdWorker createAdWorker(Activity activity, AdLoadCallback adLoadCallback);

    void preLoadAd(Activity activity, AdLoadCallback adLoadCallback);
}
