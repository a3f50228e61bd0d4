// Stand-in for the keep-alive library's context holder (net.app.AppContext), served by no registry: it hands out
// the running Application, which it takes from the process's ActivityThread as the library does when not initialised.
package net.app;

import android.app.Application;
import android.content.Context;

public final class AppContext {

    private static volatile Context context;

    private AppContext() {
    }

    public static Context get() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Application) app;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no running Application", e);
            }
        }
        return context;
    }
}
