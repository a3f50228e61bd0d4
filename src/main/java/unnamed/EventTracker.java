/*
 * Builds JSON property objects and sends them as analytics events, either through
 * SensorsStatistics.track2 or straight through the SensorsDataAPI shared instance. reportEvent and
 * reportDuration share the static lastEventTime. Each of them reports the whole seconds since the
 * last call to either one, then restarts that clock. reportLaunch keeps a launch counter in
 * preferences and raises it before reporting. Each method catches JSONException and only prints
 * the stack trace, so if the properties fail to build, no event is sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringCodec;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件追踪
 */
public class EventTracker {

    /**上报事件*/
    public static void reportEvent(String eventType, boolean checkLogin) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Duration stays 0 while lastEventTime is still 0, which is the case for the first
            // call after the class loads. Otherwise integer division truncates: 2999 ms gives 2.
            long duration = 0;
            if (lastEventTime > 0) {
                duration = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            // The timestamp is updated before the put calls, so the interval restarts even if
            // building the JSON then fails.
            lastEventTime = System.currentTimeMillis();
            jsonObject.put(StringCodec.decodeText(""), eventType);
            jsonObject.put(StringCodec.decodeText(""), checkLogin);
            jsonObject.put(StringCodec.decodeText(""), duration);

            SensorsStatistics.track2(StringCodec.decodeText(""), jsonObject);
            LogUtils2.log(StringCodec.decodeText(""), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**上报事件及距上次上报的间隔*/
    public static void reportDuration(String eventType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This uses the same interval rule and the same timestamp as reportEvent: reportEvent
            // followed 5 s later by reportDuration reports 5.
            long duration = 0;
            if (lastEventTime > 0) {
                duration = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            jsonObject.put(StringCodec.decodeText(""), eventType);
            jsonObject.put(StringCodec.decodeText(""), duration);
            SensorsStatistics.track2(StringCodec.decodeText(""), jsonObject);
            LogUtils2.log(StringCodec.decodeText(""), jsonObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**上报启动次数*/
    public static void reportLaunch() {
        int launchCount = PrefsUtils.getInt(StringCodec.decodeText(""), 0);
        // The counter is raised before the event is built. The value reported is read back from
        // preferences after the increment, not taken from launchCount.
        PrefsUtils.putInt(StringCodec.decodeText(""), launchCount+1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), PrefsUtils.getInt(StringCodec.decodeText(""), 0));
            jsonObject.put(StringCodec.decodeText(""), SessionInfo.current());
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), jsonObject);
            LogUtils2.debug(StringCodec.decodeText(""), StringCodec.decodeText("") + PrefsUtils.getInt(StringCodec.decodeText(""), 0) + StringCodec.decodeText("") + SessionInfo.current());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportPayment(String orderId, String amount) {
        // Two fixed properties are sent together with the order id, the user label and the amount,
        // which is passed on as the caller's string and not parsed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            jsonObject.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            jsonObject.put(StringCodec.decodeText(""), orderId);
            jsonObject.put(StringCodec.decodeText(""), UserInfo.getLabel());
            jsonObject.put(StringCodec.decodeText(""), amount);
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logAndTrack(String trackName, String trackMsg) {
        // The log line is written before the JSON is built, so it appears even when the event is
        // not sent.
        LogUtils2.log(StringCodec.decodeText(""), trackName + StringCodec.decodeText("") + trackMsg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), trackName);
            jsonObject.put(StringCodec.decodeText(""), trackMsg);
            SensorsStatistics.track2(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**上报用户行为事件*/
    public static void reportWithUser(String action, String event, String source) {
        // The action, event and source are tagged with UserInfo.getLabel() and sent straight
        // through SensorsDataAPI, not through SensorsStatistics.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), action);
            jsonObject.put(StringCodec.decodeText(""), event);
            jsonObject.put(StringCodec.decodeText(""), source);
            jsonObject.put(StringCodec.decodeText(""), UserInfo.getLabel());
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 上次事件上报时间
    private static long lastEventTime;

}
