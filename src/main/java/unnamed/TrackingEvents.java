/*
 * Static shortcuts that report named app events, such as launch, home entry, newbie flow and
 * wallpaper, through EventTracker. Every call except logWallpaperSet and logEvent reports true.
 * Event names are passed verbatim, so the trailing spaces on several names become part of the key.
 */
package unnamed;

/**
 * Event tracking helper.
 */
public class TrackingEvents {

    public static final String PERMISSION_LABEL_1 = "授权存储权限";
    public static final String PERMISSION_LABEL_2 = "授权定位权限";

    /**
     * 结束新手流程
     */
    public static void finishNewbieFlow() {
        EventTracker.reportEvent("结束新手流程 ", true);
    }

    /**
     * app启动页
     */
    public static void logAppLaunch() {
        EventTracker.reportEvent("app启动页", true);
    }

    /**
     * 进入应用首页
     */
    public static void logHomeEntry() {
        EventTracker.reportEvent("进入应用首页 ", true);
    }

    /**
     * 开始新手流程
     */
    public static void logNewbieStart() {
        EventTracker.reportEvent("开始新手流程 ", true);
    }

    /**
     * 设置壁纸
     */
    public static void logWallpaperSet(boolean result) {
        // Unlike the fixed-true events, this one carries the caller's outcome.
        EventTracker.reportEvent("设置壁纸 ", result);
    }

    public static void logScreenShow() {
        EventTracker.reportEvent("开屏展示 ", true);
    }

    /**
     * Generic pass-through for events with no dedicated method.
     */
    public static void logEvent(String key, boolean value) {
        EventTracker.reportEvent(key, value);
    }

}
