package unnamed;

import androidx.annotation.NonNull;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorTracker;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * Handler of AdInterceptorChain: when a reward video is watched to the end, its eCPM goes to the
 * behaviour report.
 */
public class RewardEcpmReporter implements AdActionHandler {

    @Override
    public boolean handleAction(AdAction action, @NonNull AdWorker adWorker) {
        if (AdAction.ON_REWARD_FINISH == action) {
            AdBehaviorTracker.getInstance().onEcpmReported(adWorker.getAdInfo().getEcpm(), adWorker.getPosition());
            return true;
        }
        return false;
    }
}
