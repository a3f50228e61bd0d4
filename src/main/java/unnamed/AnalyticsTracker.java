/*
 * Static helpers that send analytics events through the Sensors Data SDK's shared instance and
 * keep no state, so calls need no order. Two private helpers build a one-entry JSONObject, keyed
 * "activity_state" by every caller, and send it as either the "OutFreeVideoFlow" or the
 * "FreeVideoPushFlow" event. Most public methods just pick one of those helpers and pass a fixed
 * state value. The rest send "PushShow", "PushClick" or "PopShow" directly, with a single
 * "push_title" or "pop_title" property. A JSONException while the properties are built is caught
 * and printed, so that event is simply not sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * 展示免费视频广告事件埋点跟踪
     */
    public static void trackFreeVideoAdShown() {
        // This goes to OutFreeVideoFlow through trackActivityState. trackFreeVideoAdShownFlow
        // sends the same state value to FreeVideoPushFlow, so the two differ only in the event
        // name.
        trackActivityState("activity_state",
                "\u5c55\u793a\u514d\u8d39\u89c6\u9891\u5e7f\u544a");
    }

    /**
     * 埋点事件跟踪方法
     *
     * @param properties 事件属性数据
     * @param eventName  事件名称
     */
    public static void trackEvent(JSONObject properties, String eventName) {
        // Passes the caller's properties and event name straight to the SDK. Unlike the other
        // methods it builds nothing and catches nothing.
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * 展示开屏事件跟踪
     */
    public static void trackSplashShown() {
        trackActivityState("activity_state",
                "\u5c55\u793a\u5f00\u5c4f");
    }

    /**
     * 外部免费视频流程相关埋点跟踪
     *
     * @param properties 事件属性数据
     */
    private static void trackOutFreeVideoFlow(JSONObject properties) {
        // Every value that trackActivityState records ends up under this one event name.
        SensorsDataAPI.sharedInstance().track("OutFreeVideoFlow", properties);
    }

    /**
     * 埋点跟踪：倒计时自动进入
     */
    public static void trackCountdownAutoStart() {
        trackActivityState("activity_state",
                "\u5012\u8ba1\u65f6\u81ea\u52a8\u8fdb\u5165");
    }

    /**
     * 推送通知展示的统计追踪
     */
    public static void trackPushShow() {
        // A new JSONObject is built on each call. If put throws, the event is skipped and the
        // stack trace is printed.
        try {
            JSONObject properties = new JSONObject();
            // trackPushShowWhite and trackPushShowWhiteRetry use this same push_title value with
            // the same event, so all three send identical PushShow events.
            properties.put("push_title", "\u767d\u8272\u8fde\u63a5");
            SensorsDataAPI.sharedInstance().track("PushShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追踪免费视频广告展示的推送流程事件
     */
    public static void trackFreeVideoAdShownFlow() {
        trackPushFlowState("activity_state",
                "\u5c55\u793a\u514d\u8d39\u89c6\u9891\u5e7f\u544a");
    }

    /**
     * 连接中动画展示的事件跟踪
     */
    public static void trackConnectingAnimationShown() {
        trackActivityState("activity_state",
                "\u5c55\u793a\u8fde\u63a5\u4e2d\u72b6\u6001\u52a8\u753b");
    }

    /**
     * 免费视频推送相关埋点跟踪
     *
     * @param properties 事件属性数据
     */
    private static void trackFreeVideoPushFlow(JSONObject properties) {
        // Every value that trackPushFlowState records ends up under this one event name.
        SensorsDataAPI.sharedInstance().track("FreeVideoPushFlow", properties);
    }

    /**
     * 弹窗连接失败的统计追踪
     */
    public static void trackPopConnectFailed() {
        try {
            JSONObject properties = new JSONObject();
            // trackPopConnectSuccess also sends PopShow, so the pop_title value is the only thing
            // that tells the two popups apart.
            properties.put("pop_title", "\u8fde\u63a5\u5931\u8d25\u5f39\u7a97");
            SensorsDataAPI.sharedInstance().track("PopShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追踪开屏展示的推送流程事件
     */
    public static void trackSplashShownFlow() {
        trackPushFlowState("activity_state",
                "\u5c55\u793a\u5f00\u5c4f");
    }

    /**
     * 推送通知点击的统计追踪
     */
    public static void trackPushClick() {
        try {
            JSONObject properties = new JSONObject();
            // trackPushClickWhite and trackPushClickBlue also send PushClick, so the push_title
            // value is the only thing that separates the three click events.
            properties.put("push_title", "\u5f00\u5173");
            SensorsDataAPI.sharedInstance().track("PushClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接成功弹窗展示的事件跟踪
     */
    public static void trackConnectSuccessPopup() {
        trackActivityState("activity_state",
                "\u5c55\u793a\u8fde\u63a5\u6210\u529f\u5f39\u7a97");
    }

    /**
     * 推送通知白色连接点击的统计追踪
     */
    public static void trackPushClickWhite() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_title", "\u767d\u8272\u8fde\u63a5");
            SensorsDataAPI.sharedInstance().track("PushClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发后5分钟内主动启动事件跟踪
     */
    public static void trackAutoStartAfterTrigger() {
        trackActivityState("activity_state",
                "\u89e6\u53d1\u540e5\u5206\u949f\u5185\u4e3b\u52a8\u542f\u52a8");
    }

    /**
     * 推送通知白色连接展示的统计追踪
     */
    public static void trackPushShowWhite() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_title", "\u767d\u8272\u8fde\u63a5");
            SensorsDataAPI.sharedInstance().track("PushShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪推送流程的自定义事件
     *
     * @param key   事件属性键
     * @param value 事件属性值
     */
    private static void trackPushFlowState(String key, String value) {
        // This has the same shape as trackActivityState, but it routes to FreeVideoPushFlow.
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            trackFreeVideoPushFlow(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送通知蓝色连接点击的统计追踪
     */
    public static void trackPushClickBlue() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_title", "\u84dd\u8272\u8fde\u63a5");
            SensorsDataAPI.sharedInstance().track("PushClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送通知白色连接展示的统计追踪
     */
    public static void trackPushShowWhiteRetry() {
        // The body matches trackPushShowWhite's, so calling either one gives the same event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_title", "\u767d\u8272\u8fde\u63a5");
            SensorsDataAPI.sharedInstance().track("PushShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息推送成功事件跟踪
     */
    public static void trackMessagePushSuccess() {
        trackPushFlowState("activity_state",
                "\u6d88\u606f\u63a8\u9001\u6210\u529f");
    }

    /**
     * 第一次触发计时器事件追踪
     */
    public static void trackFirstTimerTrigger() {
        trackActivityState("activity_state",
                "\u9996\u6b21\u89e6\u53d1\u8ba1\u65f6\u5668");
    }

    /**
     * 连接中动画展示的推送流程事件跟踪
     */
    public static void trackConnectingAnimationShownFlow() {
        trackPushFlowState("activity_state",
                "\u5c55\u793a\u8fde\u63a5\u4e2d\u72b6\u6001\u52a8\u753b");
    }

    /**
     * 统计跟踪活动事件详细信息
     *
     * @param key   属性key
     * @param value 属性value
     */
    private static void trackActivityState(String key, String value) {
        // Each event carries exactly one property. A fresh object holding only key and value is
        // handed to trackOutFreeVideoFlow.
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            trackOutFreeVideoFlow(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解屏后展示免费弹窗的事件跟踪
     */
    public static void trackBackgroundFreePopup() {
        trackActivityState("activity_state", "\u89e3\u5c4f\u540e\u5c55\u793a\u514d\u8d39\u5f39\u7a97");
    }

    /**
     * 正常情况下展示免费弹窗的事件跟踪
     */
    public static void trackNormalFreePopup() {
        trackActivityState("activity_state", "\u6b63\u5e38\u60c5\u51b5\u5c55\u793a\u514d\u8d39\u5f39\u7a97");
    }

    /**
     * 跟踪弹出连接成功事件
     */
    public static void trackPopConnectSuccess() {
        // This pairs with trackPopConnectFailed: same event name, different pop_title value.
        try {
            JSONObject properties = new JSONObject();
            properties.put("pop_title", "\u8fde\u63a5\u6210\u529f\u5f39\u7a97");
            SensorsDataAPI.sharedInstance().track("PopShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示连接失败弹窗的事件跟踪
     */
    public static void trackConnectFailedPopupShown() {
        trackActivityState("activity_state", "\u5c55\u793a\u8fde\u63a5\u5931\u8d25\u5f39\u7a97");
    }

    /**
     * 跟踪连接成功弹窗的展示
     */
    public static void trackConnectSuccessPopupFlow() {
        trackPushFlowState("activity_state",
                "\u5c55\u793a\u8fde\u63a5\u6210\u529f\u5f39\u7a97");
    }

    /**
     * 跟踪连接失败弹窗的展示
     */
    public static void trackConnectFailedPopupShownFlow() {
        trackPushFlowState("activity_state",
                "\u5c55\u793a\u8fde\u63a5\u5931\u8d25\u5f39\u7a97");
    }
}
