package unnamed;

import com.obraren.tool.statistics.SensorsStatistics;

import org.json.JSONObject;

/**
 * Reports an event's properties to analytics under one common event name.
 */
public class EventReporter {

    public static final String EVENT_NAME = "app_event";

    /**
     * @param properties the event's properties
     * @param withSession whether to add the current session id to them
     */
    public static void report(JSONObject properties, boolean withSession) {
        if (properties == null) {
            return;
        }
        if (withSession) {
            try {
                properties.put("session_id", SessionInfo.getSessionId());
            } catch (Exception ignored) {
            }
        }
        SensorsStatistics.track2(EVENT_NAME, properties);
    }

    /** Reports the properties under the event name {@code eventName}. */
    public static void report(String eventName, JSONObject properties) {
        SensorsStatistics.track2(eventName, properties);
    }
}
