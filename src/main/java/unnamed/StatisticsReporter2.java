/*
 * Static entry point for ad statistics: init stores the app id and context, starts the scheduler
 * and fills app info, and each ad event is sent as JSON under one fixed event name.
 */
package unnamed;

import android.content.Context;

public class StatisticsReporter2 {
    
    public static void sendStats(StatsEvent event) {
        com.bytedance.applog.u464.Ộ("statisticssdk_uroi_ad", event.toJson());
    }

    public static void init(Context context, String appId) {
        // Concatenating with an empty string turns a null appId into the text "null".
        AppConstants2.appId = "" + appId;
        AppContextHolder2.init(context);
        StatsScheduler.start();
        AppInfo.fillAppInfo();
    }

    public static void reportEvent(UroiAdInfo event) {
        sendStats(StatsEvent.fromAdEvent(event));
    }
}
