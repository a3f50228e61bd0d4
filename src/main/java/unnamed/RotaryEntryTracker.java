/*
 * Sends one Sensors Analytics event, rotary_activity_entry with entry_click set to "tab", when the
 * rotary entry is clicked. A JSONException while building the properties is printed and the event
 * is skipped.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转盘入口相关的数据统计
 */
public class RotaryEntryTracker {

  /**
   * 入口点击上报
   */
  public static void trackRotaryEntryClick() {
    try {
      JSONObject properties = new JSONObject();
      properties.put("entry_click", "tab");
      SensorsDataAPI.sharedInstance().track("rotary_activity_entry", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
