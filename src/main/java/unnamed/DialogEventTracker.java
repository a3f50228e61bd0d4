/*
 * Sends Sensors Analytics events for the signal-boost popup flow. Each static method builds a
 * one-property JSONObject and passes it to SensorsDataAPI.sharedInstance().track. Four event names
 * are used, each with its own property key: PopShow with pop_title, PopClick with
 * pop_button_element, ButtonClick with Button_Name and ButtonShow with Button_title. Methods that
 * take isVariant choose between two fixed labels, and the variant label ends in "2". A
 * JSONException from put is printed and the event is not sent; nothing is returned or rethrown.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗相关的数据统计
 */
public class DialogEventTracker {

  /**
   * 信号增强弹窗的展示上报
   */
  public static void trackSignalBoostPopShow() {
    try {
      // put declares JSONException, so building and tracking share one try block, and on failure
      // track is never called.
      JSONObject properties = new JSONObject();
      properties.put("pop_title", "信号增强弹窗");
      // PopShow is also used for the animation and result popups, which differ only in this
      // pop_title value.
      SensorsDataAPI.sharedInstance().track("PopShow", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 点击 增强 按钮的上报
   */
  public static void trackBoostButtonClick() {
    try {
      JSONObject properties = new JSONObject();
      // trackSwitchLineClick also sends ButtonClick with Button_Name, so only the value tells the
      // two clicks apart.
      properties.put("Button_Name", "点击增强");
      SensorsDataAPI.sharedInstance().track("ButtonClick", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 立即增强按钮的点击上报
   */
  public static void trackBoostNowClick() {
    try {
      JSONObject properties = new JSONObject();
      properties.put("pop_button_element", "立即增强");
      SensorsDataAPI.sharedInstance().track("PopClick", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 点击增强按钮的展现上报
   */
  public static void trackBoostButtonShow() {
    try {
      JSONObject properties = new JSONObject();
      // ButtonShow carries its label under Button_title, while the ButtonClick events use
      // Button_Name.
      properties.put("Button_title", "点击增强");
      SensorsDataAPI.sharedInstance().track("ButtonShow", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 正在增强动画的弹窗展示上报
   * @param isVariant 是否是变体弹窗
   */
  public static void trackBoostAnimationPopShow(boolean isVariant) {
    try {
      JSONObject properties = new JSONObject();
      // isVariant true sends the label ending in 2 and false sends the plain one; the event name
      // is PopShow either way.
      properties.put("pop_title", isVariant ? "信号增强中动画2" : "信号增强中动画");
      SensorsDataAPI.sharedInstance().track("PopShow", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 增强结束弹窗点击上报
   * @param isVariant 是否是变体弹窗
   */
  public static void trackClosePopClick(boolean isVariant) {
    try {
      JSONObject properties = new JSONObject();
      properties.put("pop_button_element", isVariant ? "叉掉结果弹窗2" : "叉掉结果弹窗");
      SensorsDataAPI.sharedInstance().track("PopClick", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * 增强结束弹窗的展示
   * @param isVariant 是否是变体弹窗
   */
  public static void trackSignalBoostResultShow(boolean isVariant) {
    try {
      JSONObject properties = new JSONObject();
      properties.put("pop_title", isVariant ? "信号增强结果弹窗2" : "信号增强结果弹窗");
      SensorsDataAPI.sharedInstance().track("PopShow", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 切换线路按钮的点击上报
   */
  public static void trackSwitchLineClick() {
    try {
      JSONObject properties = new JSONObject();
      properties.put("Button_Name", "切换线路");
      SensorsDataAPI.sharedInstance().track("ButtonClick", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * 切换线路弹窗上的继续增强点击上报
   * @param isVariant 是否是变体弹窗
   */
  public static void trackSwitchLinePopClick(boolean isVariant) {
    try {
      JSONObject properties = new JSONObject();
      // Same pattern as the other isVariant methods: only the pop_button_element value changes.
      properties.put("pop_button_element", isVariant ? "切换线路继续增强2" : "切换线路继续增强");
      SensorsDataAPI.sharedInstance().track("PopClick", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 点击叉的上报
   */
  public static void trackCloseIconClick() {
    try {
      JSONObject properties = new JSONObject();
      // PopClick is shared with trackBoostNowClick, trackClosePopClick and
      // trackSwitchLinePopClick, and the element value tells them apart.
      properties.put("pop_button_element", "点击叉");
      SensorsDataAPI.sharedInstance().track("PopClick", properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
