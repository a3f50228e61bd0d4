package unnamed;

import androidx.annotation.NonNull;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.BehaviorIds;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Last handler of AdInterceptorChain: an ad shown is reported to the SDK as the ad-show behaviour,
 * with the ad's position.
 */
public class AdBehaviorInterceptor implements AdActionHandler {

    @Override
    public boolean handleAction(AdAction action, @NonNull AdWorker adWorker) {
        if (AdAction.ON_AD_SHOW == action) {
            SceneAdSdk.triggerBehavior(BehaviorIds.BEHAVIOR_AD_SHOW_1009, adWorker.getPosition());
            return true;
        }
        return false;
    }
}
