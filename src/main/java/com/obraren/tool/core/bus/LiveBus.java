package com.obraren.tool.core.bus;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Name of {@link EventBus} used by the tab code: same channels, same delivery.
 */
public final class LiveBus {

    private LiveBus() {
    }

    public static <T> void post(String key, Class<T> type, T value) {
        EventBus.postEvent(key, type, value);
    }

    public static <T> void observe(String key, @Nullable LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        EventBus.observe(key, owner, type, observer);
    }
}
