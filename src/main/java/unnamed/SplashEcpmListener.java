/*
 * Handles ad actions for an AdWorker. When a splash ad finishes loading, its ecpm and the worker's
 * position are sent to the AdBehaviorTracker singleton.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorTracker;
import com.obraren.sceneadsdk.adcore.ad.data.AdInfo;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class SplashEcpmListener implements AdActionHandler {

	@Override
	public boolean handleAction(AdAction action, @NonNull AdWorker adWorker) {
	    AdInfo adInfo = adWorker.getAdInfo();
	    // Both conditions must hold: the load action, and the splash source type taken from the
	    // worker's AdInfo.
	    if (AdAction.ON_AD_LOADED == action && AdSourceType.SPLASH == adInfo.getAdSourceType()) {
            double ecpm = adInfo.getEcpm();
            AdBehaviorTracker.getInstance().onEcpmReported(ecpm, adWorker.getPosition());
            // Returns true only after reporting. Every other action or ad type returns false and
            // reports nothing.
            return true;
        }
		return false;
	}
}
