/*
 * Tracks whether the app is in the foreground by counting started-but-not-stopped activities in
 * preferences. It also passes Android activity lifecycle callbacks on to registered listeners and
 * to EventBus. register must be called once with the Application: it resets the count in the main
 * process and installs the callbacks. addListener and removeListener manage the static list that
 * each dispatch method walks. When a stop drops the count to zero, listeners get onAppBackground
 * and a flag is stored. The next start that finds the flag set sends onActivityStarted2 as the
 * return to the foreground.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.app.StringCodec;
import com.blankj.utilcode.util.ProcessUtils;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.toolutil.AppVisibility;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc   : 前后台回调辅助类
 */
public class AppForegroundTracker {

    /**
     * This class sends onActivityStarted2 only when the app returns from the background, not on
     * every activity start; the other callbacks follow each create or destroy and the drop to the
     * background.
     */
    public interface LifecycleListener {

        void onAppBackground(Activity from);

        void onActivityCreated2(Activity from);

        /**
         * 应用回到前台时回调
         */
        void onActivityStarted2(Activity from);

        /**
         * 销毁
         */
        void onActivityDestroyed(Activity activity);

    }

    /**
     * Preference keys for the running count of started activities and for the flag that marks the
     * app as having gone to the background.
     */
    private static final String launchCountKey = StringCodec.decodeText("");
    private static final String firstLaunchKey = StringCodec.decodeText("");

    /**
     * Copy-on-write, so a listener can add or remove itself during a dispatch loop without
     * breaking the iteration; null entries are possible through addListener and every dispatch
     * skips them.
     */
    private static CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    private static void dispatchActivityStarted(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityStarted2(activity);
            }
        }
    }

    private static void dispatchActivityCreated(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityCreated2(activity);
            }
        }
    }

    /**
     * Package-private entry that announces a return to the foreground by sending
     * onActivityStarted2 to every listener.
     */
    static void dispatchAppForeground(Activity from) {
        dispatchActivityStarted(from);
    }

    private static void dispatchAppBackground(Activity from) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onAppBackground(from);
            }
        }
    }

    private static void dispatchActivityDestroyed(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    public static void register(Application app) {

        //如果是主进程，重置前台Activity计数
        if (app.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            // Only the main process resets the count and flag, so a secondary process calling
            // register does not overwrite the stored state.
            PrefsUtils.putInt(launchCountKey, 0);
            PrefsUtils.putBoolean(firstLaunchKey, false);
        }

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchActivityCreated(activity);

                // Each lifecycle callback posts its own integer code through EventBus: 1 created,
                // 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed, then 11 for foreground
                // and 12 for background.
                EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 1);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchActivityDestroyed(activity);

                EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 6);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils2.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + activity.getClass().getCanonicalName());
                EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 4);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils2.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + activity.getClass().getCanonicalName());
                EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 3);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                DebugFlags.setLoggable(true);
                LogUtils2.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + activity.getClass().getCanonicalName());
                EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 2);

                // Every start increments the count, and reaching 1 marks the app as visible.
                // Example: A starts (1), B starts (2), A stops (1), B stops (0, background), A
                // starts again (1, foreground).
                int launchCount = PrefsUtils.getInt(launchCountKey, 0);
                PrefsUtils.putInt(launchCountKey, launchCount + 1);
                if (PrefsUtils.getInt(launchCountKey, 0) == 1) {
                    AppVisibility.setBackground(false);
                }

                // Only a stop that reaches zero sets the flag, so a cold start right after
                // register sends no foreground dispatch; clearing the flag first keeps later
                // starts from repeating it.
                if (PrefsUtils.getBoolean(firstLaunchKey, false)) {
                    LogUtils2.logi(StringCodec.decodeText(""), StringCodec.decodeText(""));
                    PrefsUtils.putBoolean(firstLaunchKey, false);
                    dispatchAppForeground(activity);
                    EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 11);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils2.logi(StringCodec.decodeText(""), StringCodec.decodeText("") + activity.getClass().getCanonicalName());
                EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 5);

                // The flag is rewritten on every stop, so it stays true from the stop that reaches
                // zero until the next start clears it.
                int lauchCount = PrefsUtils.getInt(launchCountKey, 0);
                lauchCount -= 1;
                PrefsUtils.putInt(launchCountKey, lauchCount);

                PrefsUtils.putBoolean(firstLaunchKey, lauchCount == 0);
                // At zero the listeners hear about the background before AppVisibility is updated
                // and code 12 is posted.
                if (lauchCount == 0) {
                    LogUtils2.logi(StringCodec.decodeText(""), StringCodec.decodeText(""));
                    dispatchAppBackground(activity);

                    AppVisibility.setBackground(true);

                    EventBus.postEvent(StringCodec.decodeText(""), Integer.class, 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    /**
     * contains uses equals, so adding an equal listener twice keeps one entry.
     */
    public static void addListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removal matches by reference, not equals; a listener not in the list is ignored.
     */
    public static void removeListener(LifecycleListener listener) {
        LifecycleListener handlerListener = null;
        for (LifecycleListener aListener : listeners) {
            if (listener == aListener) {
                handlerListener = aListener;
                break;
            }
        }
        if (handlerListener != null) {
            listeners.remove(handlerListener);
        }
    }

}
