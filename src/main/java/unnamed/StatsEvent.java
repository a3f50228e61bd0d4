/*
 * Holds one statistics event, built either from explicit JSON parts or from an ad info object. The
 * constructor stamps the time and debug info, and toJson serializes everything plus the current
 * app info. Failures while filling JSON are swallowed, so objects may come back partly filled.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class StatsEvent {
    private String eventId;
    private String eventType;
    private JSONObject eventInfo;
    private JSONObject eventExt;
    private JSONObject userInfo;
    private JSONObject debugInfo;
    private String eventTime;

    /**
     * eventTime is the epoch milliseconds at construction, kept as a string. debugInfo is rebuilt
     * for every event.
     */
    private StatsEvent() {
        eventTime = String.valueOf(System.currentTimeMillis());
        debugInfo = buildDebugInfo();
    }

    public static StatsEvent create(String eventId, String eventType, JSONObject eventInfo, JSONObject eventExt, JSONObject userInfo) {
        StatsEvent event = new StatsEvent();
        event.eventId = eventId;
        event.eventType = eventType;
        event.eventInfo = eventInfo;
        event.eventExt = eventExt;
        event.userInfo = userInfo;
        return event;
    }

    public static StatsEvent fromAdEvent(UroiAdInfo adInfo) {
        // The ad's source id serves as the event id and the type is fixed to "ad". user_info is
        // null, so toJson leaves that key out.
        return create(adInfo.getSourceId(), "ad", buildAdEventInfo(adInfo), buildExtraParams(adInfo), null);
    }

    private static JSONObject buildAdEventInfo(UroiAdInfo adInfo) {
        JSONObject eventInfo = new JSONObject();
        try {
            eventInfo.put("statisticssdk_ad_id", adInfo.getAdId());
            eventInfo.put("ad_placement_id", adInfo.getRequestId());
            // Null-guarded fields become "" so their keys stay present. org.json's put with a null
            // value removes the key, so unguarded fields such as the ad id disappear when null.
            eventInfo.put("ad_operate", adInfo.getOperate() == null ? "" : adInfo.getOperate());
            eventInfo.put("ad_type", adInfo.getTitle());
            eventInfo.put("ad_resource_type", adInfo.getExtra());
            eventInfo.put("ad_adn", adInfo.getAdn() == null ? "" : adInfo.getAdn());
            // Three-way mapping: null becomes "", true becomes 1 and false becomes 0.
            eventInfo.put("if_price", adInfo.getSuccess() == null ? "" : adInfo.getSuccess() ? 1 : 0);
            eventInfo.put("ad_price", adInfo.getAdCode());
            eventInfo.put("ad_union_type", adInfo.getUnionType() == null ? "" : adInfo.getUnionType());
            eventInfo.put("ad_third_sdk_version", adInfo.getSourceName());
            eventInfo.put("statisticssdk_first_channel", adInfo.getChannel() != null ? adInfo.getChannel() : "");
            eventInfo.put("statisticssdk_second_channel", adInfo.getUserId());
        } catch (Exception e) {
            // Ignore
        }
        // Logs the info even if a put threw partway through, in which case it is only partly
        // filled.
        AdStatsLog.logError("UROIStatsSdk", "onAdEvent", eventInfo);
        return eventInfo;
    }

    /**
     * Copies the ad extras first and then the shared cache, so cache entries overwrite extras with
     * the same key. If both hold "k", the cache value wins. Each copy has its own try block, so a
     * failure in one still lets the other run.
     */
    private static JSONObject buildExtraParams(UroiAdInfo adInfo) {
        Map<String, Object> extras = adInfo.getExtras();
        Map<String, Object> cache = SharedStore.getCache();
        JSONObject eventExt = new JSONObject();

        try {
            if (extras != null && extras.size() > 0) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    eventExt.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable t) {
            // Ignore
        }

        try {
            if (cache != null && cache.size() > 0) {
                for (Map.Entry<String, Object> entry : cache.entrySet()) {
                    eventExt.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable t) {
            // Ignore
        }
        return eventExt;
    }

    private JSONObject buildDebugInfo() {
        JSONObject debugInfo = new JSONObject();
        try {
            // Debug state is written as 1 or 0 rather than as a boolean.
            debugInfo.put("is_debug", AppContextHolder2.isEnabled() ? 1 : 0);
            debugInfo.put("self_aid", AppConstants2.selfAid);
            debugInfo.put("host_aid", com.bytedance.applog.u464.ˍ());
        } catch (Throwable t) {
            // Ignore
        }
        return debugInfo;
    }

    /**
     * Null fields are dropped from the output. app_info is read at serialization time, not when
     * the event was created.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id_cp", eventId);
            json.put("event_type", eventType);
            json.put("event_info", eventInfo);
            json.put("event_ext", eventExt);
            json.put("user_info", userInfo);
            json.put("event_time", eventTime);
            json.put("debug_info", debugInfo);
            json.put("app_info", AppInfo.getInfoJson());
        } catch (Throwable t) {
            // Ignore
        }
        return json;
    }
}
