/*
 * Process-wide singleton holding an ordered list of event listeners, with synchronized add, clear
 * and broadcast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private static final class Holder {
        /**
         * The holder class is loaded, and the instance created, only on the first getInstance
         * call.
         */
        private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }
    public static ListenerRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private List<Listener> listeners = new ArrayList<>();

    public synchronized void addListener(Listener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified at most
        // once per broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized void notifyListeners() {
        for (Listener listener : listeners) {
            if (listener != null) {
                // Listeners run while the registry lock is held, so they fire in registration
                // order.
                listener.onEvent();
            }
        }
    }

    private ListenerRegistry() {
    }

    public interface Listener {
        void onEvent();
    }
}
