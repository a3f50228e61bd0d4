/*
 * Builds analytics events for each stage of an ad's life and hands them to the statistics
 * uploader. Each public report method fixes an event type code (0 request, 1 show, 2 click, 3
 * close, 4 SDK event, 5 load failure) and goes through reportEvent into reportEventWithExtras.
 * That method assembles one JSONObject from the ids, platform, request ids, caller stat params, an
 * extras object carrying the city, and the stored show and click counts. upload then maps the type
 * to an event name, flattens one nested object and sends the result, while reportLogs posts
 * through the separate ReportRequest instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.StatisticsUploader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：Ad stat reporter
 *
 */
public class AdStatReporter {

  /**
   * Volatile is needed for the double-checked locking in getInstance, so another thread never sees
   * a reference to a half-built instance.
   */
  private static volatile AdStatReporter instance;

  private Context appContext;
  private ReportRequest uploader;

  private AdStatReporter(Context context) {
    // Only the application context is held, so the process-wide singleton does not keep an
    // Activity alive.
    this.appContext = context.getApplicationContext();
    this.uploader = new ReportRequest(context.getApplicationContext());
  }

  /**
   * Only the context from the first call is used; contexts passed on later calls are ignored once
   * the instance exists.
   */
  public static AdStatReporter getInstance(Context context) {
    if (instance == null) {
      synchronized (AdStatReporter.class) {
        if (instance == null) {
          instance = new AdStatReporter(context);
        }
      }
    }
    return instance;
  }

  private void reportEvent(int scenePosition, String sceneAdId, String adId, int adFrom, int eventType, SceneAdRequest request, Map<String, Object> params) {
    // Passing null extras makes reportEventWithExtras create its own map for the city entry.
    reportEventWithExtras(scenePosition, sceneAdId, adId, adFrom, eventType, request, params, null);
  }

  /**
   * Fixed fields are written first, caller stat params next, then extras and counters, so a caller
   * key equal to a fixed key overwrites the fixed value.
   */
  private void reportEventWithExtras(int scenePosition, String sceneAdId, String advertiser, int adPlatform, int eventType, SceneAdRequest request, Map<String, Object> statParams, Map<String, Object> extraData) {
    JSONObject params = new JSONObject();
    try {
      params.put(StringCodec.decodeText(""), scenePosition);
      params.put(StringCodec.decodeText(""), sceneAdId);
      params.put(StringCodec.decodeText(""), eventType);
      params.put(StringCodec.decodeText(""), advertiser);
      // A platform of 0 or below is sent as an empty string; for example 3 is sent as "3".
      String adPositionType = adPlatform > 0 ? String.valueOf(adPlatform) : "";
      params.put(StringCodec.decodeText(""), adPositionType);
      params.put(StringCodec.decodeText(""), StringCodec.decodeText(TextUtils.equals(sceneAdId, StringCodec.decodeText("")) ? "" : ""));
      // Only the show and request reports pass a request; click, close, load failure and SDK event
      // pass null, so these two ids are absent for them.
      if (request != null) {
        params.put(StringCodec.decodeText(""), request.getRequestId());
        params.put(StringCodec.decodeText(""), request.getRequestTag());
      }
      if (statParams != null) {
        for (Map.Entry<String, Object> entry : statParams.entrySet()) {
          params.put(entry.getKey(), entry.getValue());
        }
      }
      // A caller-supplied extras map is changed in place, because the city entry is added to that
      // same map.
      if (extraData == null) {
        extraData = new HashMap<>();
      }
      // 添加当前所在城市
      extraData.put(StringCodec.decodeText(""), ServiceLocator.getService(ISdkConfigService.class).getCity());
      JSONObject extraJson = new JSONObject(extraData);
      params.put(StringCodec.decodeText(""), extraJson);
      // 广告展示次数和点击次数
      ISdkConfigService sdkConfigService = ServiceLocator.getService(ISdkConfigService.class);
      int adShowTimes = sdkConfigService.getAdShowTimes(appContext);
      // Zero or negative counts are left out of the event instead of being sent as 0.
      if (adShowTimes > 0) {
        params.put(StringCodec.decodeText(""), adShowTimes);
      }
      int adClickTimes = sdkConfigService.getAdClickTimes(appContext);
      if (adClickTimes > 0) {
        params.put(StringCodec.decodeText(""), adClickTimes);
      }
    } catch (JSONException e) {
      // On a JSON error the event is still uploaded with whatever fields were put before the
      // failure.
      e.printStackTrace();
    }
    upload(params, eventType);
  }

  private void upload(@NonNull JSONObject params, int eventType) {
    String eventName;
    // 事件类型2没有对应的事件名，不上报
    switch (eventType) {
      case 0:
        eventName = StringCodec.decodeText("");
        break;
      case 1:
        eventName = StringCodec.decodeText("");
        break;
      case 3:
        eventName = StringCodec.decodeText("");
        break;
      case 4:
        eventName = StringCodec.decodeText("");
        break;
      case 5:
        eventName = StringCodec.decodeText("");
        break;
      default:
        eventName = "";
    }
    // Codes with no event name, including 2 and any value outside 0 to 5, stop here and nothing is
    // sent.
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    // If one nested object is present under this key, it is removed and its entries are copied to
    // the top level, overwriting any top-level entry with the same key.
    JSONObject statParamsJson = params.optJSONObject(StringCodec.decodeText(""));
    if (statParamsJson != null) {
      params.remove(StringCodec.decodeText(""));
      try {
        Iterator<String> iterator = statParamsJson.keys();
        while (iterator.hasNext()) {
          String key = iterator.next();
          params.put(key, statParamsJson.opt(key));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    StatisticsUploader.getInstance().execUpload(appContext, eventName, params);
  }

  /**
   * 上报广告展示统计
   *
   * @param request       广告request
   * @param sceneAdId     广告ID
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   * @param extraData     额外数据
   */
  public void reportAdShowWithExtras(SceneAdRequest request, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams, Map<String, Object> extraData) {
    // The request must not be null, because its scene position is read before anything else.
    reportEventWithExtras(request.getScenePosition(), sceneAdId, positionId, adPlatform, 1, request, statParams, extraData);
  }

  /**
   * 上报广告展示统计
   *
   * @param request       广告request
   * @param sceneAdId     广告ID
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   */
  public void reportAdShow(SceneAdRequest request, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams) {
    reportEvent(request.getScenePosition(), sceneAdId, positionId, adPlatform, 1, request, statParams);
  }

  public void reportSdkEvent(int scenePosition, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams) {
    // SDK events use code 4 and carry no request, so no request ids are attached.
    reportEvent(scenePosition, sceneAdId, positionId, adPlatform, 4, null, statParams);
  }

  /**
   * 上报广告请求统计
   *
   * @param request       广告request
   * @param sceneAdId     广告ID
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   * @param extraData     额外数据
   */
  public void reportAdRequestWithExtras(SceneAdRequest request, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams, Map<String, Object> extraData) {
    reportEventWithExtras(request.getScenePosition(), sceneAdId, positionId, adPlatform, 0, request, statParams, extraData);
  }

  /**
   * 上报广告请求统计
   *
   * @param request       广告request
   * @param sceneAdId     广告ID
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   */
  public void reportAdRequest(SceneAdRequest request, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams) {
    reportEvent(request.getScenePosition(), sceneAdId, positionId, adPlatform, 0, request, statParams);
  }

  /**
   * 上报广告点击统计
   *
   * @param scenePosition 代码位类型
   * @param sceneAdId     广告ID
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   */
  public void reportAdClick(int scenePosition, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams) {
    reportEvent(scenePosition, sceneAdId, positionId, adPlatform, 2, null, statParams);
  }

  /**
   * 上报广告加载失败统计
   *
   * @param scenePosition 代码位类型
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   */
  public void reportAdLoadFailure(int scenePosition, String positionId, int adPlatform, Map<String, Object> statParams) {
    // A load failure has no ad id of its own, so a fixed string is sent in its place.
    reportEvent(scenePosition, StringCodec.decodeText(""), positionId, adPlatform, 5, null, statParams);
  }

  /**
   * 上报广告关闭统计
   *
   * @param scenePosition 代码位类型
   * @param sceneAdId     广告ID
   * @param positionId    代码位
   * @param adPlatform    广告来源
   * @param statParams    额外统计参数
   */
  public void reportAdClose(int scenePosition, String sceneAdId, String positionId, int adPlatform, Map<String, Object> statParams) {
    reportEvent(scenePosition, sceneAdId, positionId, adPlatform, 3, null, statParams);
  }

  /**
   * 自定义事件上报
   *
   * @param scenePosition 广告位置
   * @param sceneAdId     广告id
   * @param positionId    代码位
   * @param event         事件
   * @param desc          事件描述
   */
  public void reportLogs(int scenePosition, String sceneAdId, String positionId, String event, String desc) {
    // This path bypasses upload and the event-type mapping; success and failure are only written
    // to the log.
    uploader.postRecord(scenePosition, sceneAdId, positionId, event, desc, data -> LogUtils.logd(null, StringCodec.decodeText("")), error -> LogUtils.loge(null, StringCodec.decodeText("") + error.getMessage()));
  }
}
