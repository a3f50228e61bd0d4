package com.obraren.tool.core.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one in-process event bus. A channel is a key plus the type of its values; each
 * channel is a LiveData on the main thread, so observers with a LifecycleOwner get events while
 * started and are dropped when destroyed (a null owner observes for ever). Events are not
 * sticky: an observer gets only what is posted after it subscribed. Posts from any thread are
 * delivered on the main thread, one by one. {@link LiveBus} and {@link MessageBus} use the same
 * channels.
 */
public final class EventBus {

    private static final Map<String, Channel> CHANNELS = new HashMap<>();
    private static Handler mainHandler;

    private EventBus() {
    }

    private static final class Envelope {
        final long seq;
        final Object value;

        Envelope(long seq, Object value) {
            this.seq = seq;
            this.value = value;
        }
    }

    private static final class Channel extends MutableLiveData<Envelope> {
        long seq;
    }

    private static synchronized Channel channel(String key, Class<?> type) {
        String name = (key == null ? "" : key) + '\u0000' + type.getName();
        Channel channel = CHANNELS.get(name);
        if (channel == null) {
            channel = new Channel();
            CHANNELS.put(name, channel);
        }
        return channel;
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (EventBus.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }

    /** Observes the events of type {@code type} posted under {@code key}. */
    public static <T> void observe(String key, @Nullable LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        runOnMain(() -> {
            Channel channel = channel(key, type);
            long since = channel.seq;
            Observer<Envelope> wrapper = envelope -> {
                if (envelope != null && envelope.seq > since) {
                    observer.onChanged(type.cast(envelope.value));
                }
            };
            if (owner == null) {
                channel.observeForever(wrapper);
            } else {
                channel.observe(owner, wrapper);
            }
        });
    }

    /** Observes the string events posted under {@code key}. */
    public static void observeEvent(String key, @Nullable LifecycleOwner owner, Observer<String> observer) {
        observe(key, owner, String.class, observer);
    }

    public static <T> void observeEventOf(String key, @Nullable LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        observe(key, owner, type, observer);
    }

    /** Posts {@code value} to the observers of type {@code type} under {@code key}. */
    public static <T> void postEvent(String key, Class<T> type, T value) {
        runOnMain(() -> {
            Channel channel = channel(key, type);
            channel.seq++;
            channel.setValue(new Envelope(channel.seq, value));
        });
    }

    /** Posts a string event under {@code key}. */
    public static void postEvent(String key, String message) {
        postEvent(key, String.class, message);
    }
}
