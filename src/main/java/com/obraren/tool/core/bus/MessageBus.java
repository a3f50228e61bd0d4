package com.obraren.tool.core.bus;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Name of {@link EventBus} used by the business code: same channels, same delivery.
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static <T> void post(String key, Class<T> type, T value) {
        EventBus.postEvent(key, type, value);
    }

    public static void postMessage(String key, String message) {
        EventBus.postEvent(key, message);
    }

    /** Observes the string messages posted under {@code key}; a null owner observes for ever. */
    public static void observe(String key, @Nullable LifecycleOwner owner, Observer<String> observer) {
        EventBus.observeEvent(key, owner, observer);
    }
}
