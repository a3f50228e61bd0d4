/*
 * Reports numbered dex-load steps as "loadDex" analytics events, but only when logging is enabled.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class DexLoadTracker {
    public static void trackLoadStep(boolean enableLog, int step, String message, boolean hasSucceed) {
        // With logging off, no JSON is built and nothing is tracked.
        if (!enableLog) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            // 步骤描述
            properties.put("step", step);
            // 步骤对应的说明
            properties.put("message", message);
            // 当前步骤是否成功
            properties.put("succeed", hasSucceed);
            // 使用埋点公共函数，传入新建的 properties
            SensorsDataAPI.sharedInstance().track("loadDex", properties);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so tracking never throws to the caller.
            e.printStackTrace();
        }
    }
}
