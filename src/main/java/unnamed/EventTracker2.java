/*
 * Singleton event sink that forwards record and flush calls to a HostSensorsProvider built from
 * the first context passed to getInstance. registerFlushOnBackground adds application lifecycle
 * callbacks that flush pending events whenever the count of started activities falls to zero or
 * below.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

/**
 * 统计管理类
 *
 */
public final class EventTracker2 implements EventSink {

    private static volatile EventTracker2 instance;
    private final EventSink delegate;

    /**
     * The context is used only by the first call that builds the instance; later calls return that
     * instance and ignore their argument.
     */
    public static EventTracker2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2(context);
                }
            }
        }
        return instance;
    }

    private EventTracker2(Context context) {
        delegate = new HostSensorsProvider(context);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void record(String eventName, JSONObject properties) {
        delegate.record(eventName, properties);
    }

    /**
     * Flushes pending data when the application goes to the background.
     */
    public void registerFlushOnBackground() {
        // Each call registers a new callback object with its own counter, so registering twice
        // flushes twice on each move to the background.
        IModuleSceneAdService sceneAdModule = ServiceLocator.getService(IModuleSceneAdService.class);
        Application app = sceneAdModule.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Counts activities started but not yet stopped since registration. Activities already
            // started before registration are not counted, so a stop can take this below zero,
            // which flushIfInBackground treats the same as zero.
            private int startedActivities = 0;

            private void flushIfInBackground() {
                if (startedActivities > 0) {
                    return;
                }
                flush();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrements before checking, so stopping the last started activity takes the
                // count from 1 to 0 and flushes. When moving between two activities, the new one
                // is started before the old one is stopped, which keeps the count above zero and
                // avoids a flush.
                startedActivities--;
                flushIfInBackground();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
