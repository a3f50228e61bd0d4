// Stand-in for Sensors Analytics (com.sensorsdata.analytics.android.sdk), not served by any registry at the version used:
// events are kept in memory (getTrackedEvents) with the super properties merged in, instead of being sent to a server.
// Until sharedInstance(Context, SAConfigOptions) runs, or while data collection is disabled, events are queued and
// kept once collection is on, as the real SDK does.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START,
        APP_END,
        APP_CLICK,
        APP_VIEW_SCREEN
    }

    /** One kept event: its name and its properties (super properties merged in). */
    public static final class TrackedEvent {
        public final String name;
        public final JSONObject properties;
        public final long time;

        TrackedEvent(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return name + " " + properties;
        }
    }

    private static final List<TrackedEvent> trackedEvents = new CopyOnWriteArrayList<>();
    private static volatile SensorsDataAPI instance;

    private final List<TrackedEvent> pending = new ArrayList<>();
    private final List<SAEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private Context context;
    private SAConfigOptions options;
    private boolean initialized;
    private boolean dataCollect = true;
    private boolean log;
    private boolean heatMap;
    private boolean reactNativeAutoTrack;
    private boolean fragmentViewScreen;
    private String distinctId;

    public static SensorsDataAPI sharedInstance() {
        if (instance == null) {
            synchronized (SensorsDataAPI.class) {
                if (instance == null) {
                    instance = new SensorsDataAPI();
                }
            }
        }
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        SensorsDataAPI api = sharedInstance();
        synchronized (api) {
            api.context = context == null ? null : context.getApplicationContext();
            api.options = options;
            api.initialized = true;
            if (options != null) {
                api.log = options.log;
                api.heatMap = options.heatMap;
                if (!options.dataCollect) {
                    api.dataCollect = false;
                }
            }
        }
        api.flushPending();
        return api;
    }

    /** Every event kept so far, oldest first. */
    public static List<TrackedEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    /** Forgets the kept events (for tests). */
    public static void clearTrackedEvents() {
        trackedEvents.clear();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public SAConfigOptions getConfigOptions() {
        return options;
    }

    public void track(String eventName, JSONObject properties) {
        if (eventName == null) {
            return;
        }
        JSONObject merged = new JSONObject();
        synchronized (this) {
            copyInto(superProperties, merged);
        }
        copyInto(properties, merged);
        TrackedEvent event = new TrackedEvent(eventName, merged);
        boolean keepNow;
        synchronized (this) {
            keepNow = initialized && dataCollect;
            if (!keepNow) {
                pending.add(event);
            }
        }
        if (keepNow) {
            keep(event);
        }
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    private void keep(TrackedEvent event) {
        SensorsDataTrackEventCallBack callBack = trackEventCallBack;
        if (callBack != null && !callBack.onTrackEvent(event.name, event.properties)) {
            return;
        }
        trackedEvents.add(event);
        if (log) {
            Log.i("SA.SensorsDataAPI", event.toString());
        }
        JSONObject info = new JSONObject();
        try {
            info.put("event", event.name);
            info.put("properties", event.properties);
            info.put("time", event.time);
            if (distinctId != null) {
                info.put("distinct_id", distinctId);
            }
        } catch (JSONException ignored) {
        }
        for (SAEventListener listener : eventListeners) {
            listener.trackEvent(info);
        }
    }

    private void flushPending() {
        List<TrackedEvent> toKeep;
        synchronized (this) {
            if (!initialized || !dataCollect || pending.isEmpty()) {
                return;
            }
            toKeep = new ArrayList<>(pending);
            pending.clear();
        }
        for (TrackedEvent event : toKeep) {
            keep(event);
        }
    }

    private static void copyInto(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copyInto(properties, superProperties);
    }

    public synchronized JSONObject getSuperProperties() {
        JSONObject copy = new JSONObject();
        copyInto(superProperties, copy);
        return copy;
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!profile.has(key)) {
                try {
                    profile.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public synchronized JSONObject getProfile() {
        JSONObject copy = new JSONObject();
        copyInto(profile, copy);
        return copy;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener listener : eventListeners) {
            listener.identify();
        }
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void enableDataCollect() {
        synchronized (this) {
            dataCollect = true;
        }
        flushPending();
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        if (eventTypeList != null) {
            autoTrackTypes.addAll(eventTypeList);
        }
    }

    public synchronized boolean isAutoTrackEnabled(AutoTrackEventType type) {
        return autoTrackTypes.contains(type);
    }

    public void trackFragmentAppViewScreen() {
        fragmentViewScreen = true;
    }

    public boolean isTrackFragmentAppViewScreenEnabled() {
        return fragmentViewScreen;
    }

    /** Kept as the event "$AppInstall" once per process, as the real SDK keeps it once per install. */
    public void trackInstallation(String eventName) {
        boolean first;
        synchronized (this) {
            first = !profile.has("$first_install");
            if (first) {
                try {
                    profile.put("$first_install", true);
                } catch (JSONException ignored) {
                }
            }
        }
        if (first) {
            track(eventName == null || eventName.isEmpty() ? "$AppInstall" : eventName, null);
        }
    }

    public void enableReactNativeAutoTrack() {
        reactNativeAutoTrack = true;
    }

    public void enableHeatMap() {
        heatMap = true;
    }

    public boolean isHeatMapEnabled() {
        return heatMap;
    }

    /** Events are kept at once, so there is nothing to send. */
    public void flush() {
        flushPending();
    }

    public void showUpX5WebView(Object x5WebView, boolean enableVerify) {
        // The X5 web view bridge only forwards page events; pages here call no Sensors bridge.
    }

    /** Auto-track helper for clicks (see SensorsDataAutoTrackHelper). */
    void trackAuto(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    static String viewName(View view) {
        if (view == null) {
            return "";
        }
        try {
            return view.getId() == View.NO_ID ? view.getClass().getName()
                    : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return view.getClass().getName();
        }
    }
}
