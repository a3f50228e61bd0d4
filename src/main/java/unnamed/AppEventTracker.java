/*
 * Static helpers that send named app events through EventTracker: most pass success as true, and
 * one passes a caller-given flag. Event names are sent exactly as written, so a change in spelling
 * or spacing gives a different event.
 */
package unnamed;

/**
 * 事件收集器
 *
 */
public class AppEventTracker {

    public static final String STORAGE_PERMISSION_DESC = "授权存储权限";

    public static final String LOCATION_PERMISSION_DESC = "授权定位权限";

    /**
     * 事件：结束新手流程
     */
    public static void trackNewbieFlowEnd() {
        // Some names end in a space and others, such as the launch event, do not. Each string is
        // the event name as stored.
        EventTracker.reportEvent("结束新手流程 ", true);
    }

    /**
     * 事件：app启动页
     */
    public static void trackAppLaunch() {
        EventTracker.reportEvent("app启动页", true);
    }

    /**
     * 事件：进入应用首页
     */
    public static void trackHomeEntered() {
        EventTracker.reportEvent("进入应用首页 ", true);
    }

    /**
     * 事件：开始新手流程
     */
    public static void trackNewbieFlowStart() {
        EventTracker.reportEvent("开始新手流程 ", true);
    }

    /**
     * 事件：开屏展示
     */
    public static void trackSplashShown() {
        EventTracker.reportEvent("开屏展示 ", true);
        // A shown splash is reported twice: once through reportEvent and once through logAndTrack.
        EventTracker.logAndTrack("开屏广告展示", "开屏广告展示");
    }

    /**
     * 事件：设置壁纸（状态不同区分）
     */
    public static void trackWallpaperSet(boolean success) {
        // The only fixed event whose success flag comes from the caller.
        EventTracker.reportEvent("设置壁纸 ", success);
    }

    /**
     * 事件：开屏广告加载完成
     */
    public static void trackSplashAdLoaded() {
        EventTracker.logAndTrack("开屏广告加载完成", "开屏广告加载完成");
    }


    public static void trackEvent(String eventName, boolean success) {
        EventTracker.reportEvent(eventName, success);
    }

}
