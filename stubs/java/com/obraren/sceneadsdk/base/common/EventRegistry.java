// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the SDK's event registry, here a thin layer over greenrobot's EventBus (default instance).
package com.obraren.sceneadsdk.base.common;

import org.greenrobot.eventbus.EventBus;

public final class EventRegistry {

    private EventRegistry() {
    }

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
