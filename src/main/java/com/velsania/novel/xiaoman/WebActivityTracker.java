/*
 * Measures how long the novel SDK's WebActivity lives and reports it. On creation the current
 * millis are stored under the class name; on destruction they are subtracted from the current time
 * and sent as browse_duration with the static config. Only the created and destroyed callbacks do
 * work; the rest are empty.
 */
package com.velsania.novel.xiaoman;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;

import iwangzha.com.novel.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报 小满页面浏览时长
 */
public final class WebActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by class name rather than instance, so a second WebActivity created while one is open
     * overwrites the first's time. Created at 1000 and 3000 and both destroyed at 5000, each
     * reports 2000.
     */
    private final Map<String, Long> createTimes = new HashMap<>();

    /**
     * Static so the loader can set it without holding a tracker; the last setConfig call applies
     * to every later report.
     */
    private static ContentConfig config;

    public static void setConfig(ContentConfig config) {
        WebActivityTracker.config = config;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof WebActivity) {
            createTimes.put(WebActivity.class.getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof WebActivity) {
            Long createTime = createTimes.get(WebActivity.class.getName());
            if (createTime == null) {
                createTime = 0L;
            }

            // Example: created at 10000 and destroyed at 25000 gives a duration of 15000 ms.
            long duration = System.currentTimeMillis() - createTime;

            ContentStatistics.newRequest("Hummer_LP_info_impression").config(config)
                    .put("browse_duration", duration).request23();
        }
    }

}
