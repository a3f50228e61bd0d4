/*
 * Holds a list of ad action handlers and passes each action, with its worker, to them in the order
 * they were added, stopping at the first handler that returns true.
 */
package unnamed;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.List;

public class AdInterceptorChain {
    private final List<AdActionHandler> listeners = new ArrayList<>();

    private static AdInterceptorChain instance;

    public static AdInterceptorChain getInstance() {
        if (instance == null) {
            instance = new AdInterceptorChain();
        }
        return instance;
    }

    public void clear() {
        if (listeners.size() <= 0) {
            return;
        }
        listeners.clear();
    }

    /**
     * Returns this chain so that adds can be chained.
     */
    public AdInterceptorChain addListener(AdActionHandler handler) {
        listeners.add(handler);
        return this;
    }

    public void dispatch(AdAction adAction, AdWorker adWorker) {
        for (AdActionHandler handler : listeners) {
            if (handler.handleAction(adAction, adWorker)) {
                break;
            }
        }
    }
}
