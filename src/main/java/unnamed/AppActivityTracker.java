/*
 * Measures how long the ad SDK's AppActivity lives, from creation to destruction, and reports that
 * span as a statistics event. Once registered as lifecycle callbacks, it stores a timestamp when
 * an AppActivity is created. When one is destroyed, it sends the elapsed milliseconds together
 * with whatever config was last set through setContentConfig. The other lifecycle hooks do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计 AppActivity 页面的浏览时长
 */
public final class AppActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so one config is shared by every tracker instance; it stays null until set and is
     * passed on as it is.
     */
    private static ContentConfig contentConfig = null;

    public static void setContentConfig(ContentConfig contentConfig) {
        AppActivityTracker.contentConfig = contentConfig;
    }

    /**
     * Start times are keyed by class name, not by instance, so only one is kept and it is never
     * removed. For example, creations at 1000 and 4000 followed by destructions at 5000 and 6000
     * report 1000 and 2000.
     */
    private final Map<String, Long> activityStartTimes = new HashMap<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof AppActivity) {
            activityStartTimes.put(AppActivity.class.getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof AppActivity) {
            // 在 Activity 销毁时触发统计
            Long startTime = activityStartTimes.get(AppActivity.class.getName());
            if (startTime == null) {
                startTime = 0L;
            }
            // With no recorded start, start counts as 0, so the reported duration equals the
            // current epoch time in milliseconds.
            long duration = System.currentTimeMillis() - startTime;
            ContentStatistics.newRequest("Hummer_LP_info_impression")
                    .config(contentConfig)
                    .put("browse_duration", duration)
                    .request23();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // 没有使用
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 没有使用
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // 没有使用
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 没有使用
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // 没有使用
    }
}
