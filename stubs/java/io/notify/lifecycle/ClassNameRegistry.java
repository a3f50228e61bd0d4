// Stand-in for the vendor's proxy registry io.notify.lifecycle.ClassNameRegistry (served by no registry): keys name the
// class of an IActivityLifecycle; each getProxy creates a new proxy of the class registered under the key, or null.
package io.notify.lifecycle;

import androidx.lifecycle.component.IActivityLifecycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassNameRegistry {

    private static final Map<String, String> classNames = new ConcurrentHashMap<>();

    private ClassNameRegistry() {
    }

    public static void register(String key, String className) {
        classNames.put(key, className);
    }

    public static void unregister(String key) {
        classNames.remove(key);
    }

    public static IActivityLifecycle getProxy(String key) {
        String className = key == null ? null : classNames.get(key);
        if (className == null) {
            return null;
        }
        try {
            return (IActivityLifecycle) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
