/*
 * Builds analytics events for the ad lifecycle (load, fill, display, impression, click, close,
 * reward, request timing, config results, cache use) and sends each one through a single upload
 * path. Each public static report method copies fields from a StatisticsAdBean into a fresh
 * JSONObject, using putPositionInfo and putAdInfo for the shared fields, then calls upload on the
 * lazily created singleton. The singleton holds one read-only map of device and app values, built
 * once when first used. upload joins that map with per-call network, city and time values and the
 * event's own properties, then passes the result to StatisticsUploadController and, for two event
 * names, to ThirdPartyStatistics.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsUploadController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigCenter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.RawStatisticsBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.TagUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计类入口
 */
public class AdStatisticsReporter {

    /**
     * Used only as the log tag for the debug print inside upload.
     */
    protected String tag = StringCodec.decodeText("");
    /**
     * Built once in the constructor and wrapped read-only, so every event shares the same device
     * snapshot; upload copies it into a new JSONObject each time, so per-event keys never reach
     * this map.
     */
    private final Map<String, Object> commonParams;

    /**
     * 使用静态内部类持有单例，首次使用时才创建实例
     */
    private static class SingletonHolder {
        /**
         * The JVM initialises the holder class only on first access and does so exactly once, so
         * the instance is created lazily and without explicit locking, even if report methods are
         * called from several threads.
         */
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * Device parameters are read here, once; screen size, rotation, OS and app version are
     * captured at first use and not read again for later events.
     */
    private AdStatisticsReporter() {
        commonParams = buildDeviceParams();
    }


    /**
     * 获取单例模式
     */
    private static AdStatisticsReporter getInstance() {
        // Every report method reaches upload through this accessor, so the first report of any
        // kind triggers construction and the device scan in buildDeviceParams.
        return SingletonHolder.INSTANCE;
    }


    /**
     * 广告位相关事件的通用属性
     */
    private static void putPositionInfo(StatisticsAdBean adBean, JSONObject jsonObject) {
        // All puts share one try block, so if one throws, the remaining position fields are
        // skipped; callers still upload whatever was already added.
        try {
            jsonObject.put(StringCodec.decodeText(""), adBean.getPositionId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdPosId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdPosDbId());
            // The virtual position key falls back to the ad position id when getvAdPosId is null
            // or empty, so that key is always filled; for example an empty value with adPosId 123
            // sends 123.
            String vAdPosId = adBean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdPosId());
            } else {
                jsonObject.put(StringCodec.decodeText(""), vAdPosId);
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdPosName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdPositionType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdPositionTypeName());

            jsonObject.put(StringCodec.decodeText(""), adBean.getShowLimit());
            jsonObject.put(StringCodec.decodeText(""), adBean.getEcpmLimit());
            // Config state and the group-package flag are read from global SDK state at call time,
            // not from the bean, so they show the state when the event is built.
            jsonObject.put(StringCodec.decodeText(""), AdConfigCenter.getInstance().getConfigState());
            jsonObject.put(StringCodec.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取统计用的标识
     *
     * @return 统计标识
     */
    public static String getPlatformTag() {
        return TagUtils.getTag();
    }

    /**
     * 广告事件的通用属性
     */
    private static void putAdInfo(@NonNull StatisticsAdBean adBean, JSONObject jsonObject) {
        // Position fields are added first and in their own try block, so an exception there does
        // not stop the ad fields below from being added.
        putPositionInfo(adBean, jsonObject);

        // Fields put without a check are still dropped when their value is null, because
        // org.json's put with a null value removes the key instead of storing it.
        try {
            jsonObject.put(StringCodec.decodeText(""), adBean.getSourceId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getPlacementId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getMediation());
            jsonObject.put(StringCodec.decodeText(""), adBean.getMediationId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getCrowdId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdModule());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdModuleName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgType());

            // A value of -1 means no stratify waiting time was recorded, so the key is left out
            // instead of sending -1; reportAdCacheTake, by contrast, always sends it.
            long stratifyBestWaitingTime = adBean.getStratifyBestWaiting();
            if (stratifyBestWaitingTime != -1) {
                jsonObject.put(StringCodec.decodeText(""), stratifyBestWaitingTime);
            }

            // Each optional text field (app name, package, developer, advertiser, title,
            // description, icon, image) is added only when non-null and non-empty, so blank
            // creative data leaves no key at all.
            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdAppName());
            }

            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdTitle());
            }

            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdDesc());
            }

            if (!TextUtils.isEmpty(adBean.getAdIcon())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdIcon());
            }

            if (!TextUtils.isEmpty(adBean.getAdImage())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdImage());
            }

            // The promotion eCPM is a nullable object and is added only when it is set.
            if (adBean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getPromotionPrdEcpm());
            }

            jsonObject.put(StringCodec.decodeText(""), adBean.getAdEcpm());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdEcpmReveal());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdType());

            String adStyleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringCodec.decodeText(""), adStyleName);
            }

            jsonObject.put(StringCodec.decodeText(""), adBean.getAdStyle());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdMode());
            jsonObject.put(StringCodec.decodeText(""), adBean.getPriority());
            jsonObject.put(StringCodec.decodeText(""), adBean.getWeight());
            jsonObject.put(StringCodec.decodeText(""), adBean.getSessionId());

            // The SDK version code is tied to the name: both are sent only when the version name
            // is non-empty, so a code never appears without its name.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdSdkVersionCode());
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告加载成功后基础参数统计
     */
    public static void reportAdBasic(@Nullable StatisticsAdBean adBean) {
        // A null bean is silently ignored, and no event is sent.
        if (adBean == null) {
            return;
        }
        // reportAdBasic, reportAdLoad, reportAdFill and reportAdDisplay build the same payload
        // from putAdInfo; they differ only in the event name passed to upload.
        JSONObject jsonObject = new JSONObject();
        putAdInfo(adBean, jsonObject);
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }

    public static void reportRawBean(@NonNull RawStatisticsBean adBean) {
        // The bean is serialised to a string with fastjson and parsed back with org.json, so every
        // property fastjson writes becomes a top-level field of the event without listing them
        // here.
        String str = JSON.toJSONString(adBean);
        try {
            // If the serialised text cannot be parsed, the exception is caught and nothing is
            // uploaded; the @NonNull bean is not checked, so a null is passed to the serialiser as
            // it is.
            JSONObject jsonObject = new JSONObject(str);
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告加载触发
     */
    public static void reportAdLoad(@Nullable StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(adBean, jsonObject);
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }

    /**
     * 广告填充事件
     */
    public static void reportAdFill(@Nullable StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(adBean, jsonObject);
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }

    /**
     * 广告展示触发事件
     */
    public static void reportAdDisplay(@Nullable StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdInfo(adBean, jsonObject);
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }

    /**
     * 激励视频-用户关闭广告（满足奖励） 事件
     */
    public static void reportAdRewardClose(@Nullable StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // upload sits inside the try, so if any put throws, nothing is sent for this event; the
        // same holds for the request failure, impression, close, click, cache and reward-take
        // reports.
        try {
            putAdInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdRewardCloseTake());
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 广告请求耗时
     */
    public static void reportAdRequestTake(@NonNull StatisticsAdBean adBean) {
        // No null check here, despite the annotation, and upload is outside the try, so a payload
        // cut short by a JSON error is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdRequestTake());
            jsonObject.put(StringCodec.decodeText(""), adBean.getConfigResultCode());
            jsonObject.put(StringCodec.decodeText(""), AdConfigCenter.getInstance().getConfigState());
            jsonObject.put(StringCodec.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike putAdInfo-based events, this one carries only request timing and config state,
        // with no position or placement fields.
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }

    /**
     * 广告会话事件
     */
    public static void reportAdSession(@NonNull StatisticsAdBean adBean) {
        // Session events carry just the position id, session id and the two global config values;
        // upload is outside the try, as in reportAdRequestTake.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdPosId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getSessionId());
            jsonObject.put(StringCodec.decodeText(""), AdConfigCenter.getInstance().getConfigState());
            jsonObject.put(StringCodec.decodeText(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }


    /**
     * 广告请求结果
     */
    public static void reportAdConfigResult(@NonNull StatisticsAdBean adBean) {
        // Uses putPositionInfo and not putAdInfo because a config result has no chosen source or
        // placement yet; the strategy and module fields are added by hand instead.
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getCrowdId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdModule());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdModuleName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getConfigResultCode());
            jsonObject.put(StringCodec.decodeText(""), adBean.getConfigResultMessage());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdRequestTake());
            jsonObject.put(StringCodec.decodeText(""), adBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(StringCodec.decodeText(""), jsonObject);
    }

    /**
     * 获取广告请求渠道配置结果
     */
    @SuppressWarnings("unused")
    public static void reportAdRequestFailure(@Nullable StatisticsAdBean adBean, int resultCode, String resultMessage) {
        // The result code and message come from the parameters, not the bean, so callers can
        // report a failure without writing it into the bean first.
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adBean, jsonObject);
            // resultCode and resultMessage are put under the codec-supplied keys; a null
            // resultMessage leaves its key out of the event.
            jsonObject.put(StringCodec.decodeText(""), resultCode);
            jsonObject.put(StringCodec.decodeText(""), resultMessage);
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdRequestTake());
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public static void reportAdImpressionResult(@Nullable StatisticsAdBean adBean, int resultCode, String resultMessage) {
        if (adBean == null) {
            return;
        }
        // Shares its impression fields with reportAdImpression but also carries the result code,
        // message, the pool-cache eCPM and the today and total impression counts.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), resultCode);
            jsonObject.put(StringCodec.decodeText(""), resultMessage);
            jsonObject.put(StringCodec.decodeText(""), adBean.getImpressionType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getImpressionOrder());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdpoolAdposId());
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdImpressionTake());
            // -1 means no pool-cache eCPM is known, so the key is left out.
            if (adBean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getTodayImpTimes());
            jsonObject.put(StringCodec.decodeText(""), adBean.getTotalImpTimes());
            // The result code picks the event name: 200 goes through the first branch and any
            // other code through the second, each with the same payload.
            if (resultCode == 200) {
                getInstance().upload(StringCodec.decodeText(""), jsonObject);
            } else {
                getInstance().upload(StringCodec.decodeText(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * CP展示成功
     */
    public static void reportAdImpression(@Nullable StatisticsAdBean adBean) {
        // Marks a successful display; unlike reportAdImpressionResult it sends the winning
        // pool-cache eCPM and no result code or impression counts.
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), adBean.getImpressionType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getImpressionOrder());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdpoolAdposId());
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdImpressionTake());
            // The winning pool-cache eCPM is skipped when it holds the -1 sentinel.
            if (adBean.getWinAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * CP关闭
     */
    public static void reportAdClose(@Nullable StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        // Close, click and reward-take events share this shape: ad info, unit request number and
        // type, and request start and finish; only the final duration field differs.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdCloseTake());
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * CP点击
     */
    public static void reportAdClick(@Nullable StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            // The pool position id is added only when non-null, as in the impression events.
            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getAdpoolAdposId());
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdClickTake());
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Map<String, Object> buildDeviceParams() {
        // Values are gathered in a HashMap and frozen at the end, so every key is put exactly once
        // while the object is being constructed.
        Map<String, Object> v = new HashMap<>();
        v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));

        // Build.VERSION.RELEASE is null-guarded, with a codec-supplied default used in its place;
        // it is then stored under two keys, as several values below are.
        String osVer = Build.VERSION.RELEASE;
        v.put(StringCodec.decodeText(""), osVer == null ? StringCodec.decodeText("") : osVer);
        v.put(StringCodec.decodeText(""), osVer == null ? StringCodec.decodeText("") : osVer);
        v.put(StringCodec.decodeText(""), StatisticsDataAUtils.getManufacturer());
        v.put(StringCodec.decodeText(""), StatisticsDataAUtils.getManufacturer());

        v.put(StringCodec.decodeText(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model stores a codec-supplied default under both keys; otherwise the
        // model is trimmed of surrounding whitespace.
        if (TextUtils.isEmpty(model)) {
            v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        } else {
            v.put(StringCodec.decodeText(""), model.trim());
            v.put(StringCodec.decodeText(""), model.trim());
        }

        // If the package lookup fails for any reason, the exception is swallowed and the three
        // app-version keys are simply absent from every event.
        try {
            Application ctx = SceneAdSdk.getApplication();
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            v.put(StringCodec.decodeText(""), pi.versionName);
            v.put(StringCodec.decodeText(""), pi.versionCode);
            v.put(StringCodec.decodeText(""), pi.versionName);
        } catch (Exception ignored) {
        }

        // Display metrics give a first width and height that stay in use when the real-size lookup
        // below is not possible; this call is outside any try, so an exception here leaves the
        // constructor.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // 屏幕宽度（像素）
        int width = dm.widthPixels;
        // 屏幕高度（像素）
        int height = dm.heightPixels;
        // The system service returned for the codec-supplied name is cast to WindowManager; any
        // exception in this block, a failed cast included, falls back to the DisplayMetrics size.
        try {
            Application ctx = SceneAdSdk.getApplication();
            Display display = ((WindowManager) ctx.getSystemService(StringCodec.decodeText(""))).getDefaultDisplay();
            // 0 is same, 1 is a 90, 2 is 180, 3 is 270
            int rotation = display.getRotation();

            // On API 17 and later getRealSize replaces the metrics size, and it can differ from it
            // because it includes system decoration such as the navigation bar.
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);

                width = realSize.x;
                height = realSize.y;
            }

            // The rotation and raw width and height go to StatisticsDataAUtils helpers, which give
            // the values stored; each pair is written under two keys.
            v.put(StringCodec.decodeText(""), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            v.put(StringCodec.decodeText(""), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
            v.put(StringCodec.decodeText(""), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            v.put(StringCodec.decodeText(""), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
        } catch (Exception ignored) {
            // In the fallback case the unadjusted width and height are stored directly, without
            // passing through the rotation helpers.
            v.put(StringCodec.decodeText(""), width);
            v.put(StringCodec.decodeText(""), height);
            v.put(StringCodec.decodeText(""), width);
            v.put(StringCodec.decodeText(""), height);
        }

        // The Android ID is added under two keys only when it is non-empty, so devices without one
        // simply lack those keys.
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            v.put(StringCodec.decodeText(""), androidId);
            v.put(StringCodec.decodeText(""), androidId);
        }

        //---------App信息------------

        String prdid = SceneAdSdk.getPrdid();
        v.put(StringCodec.decodeText(""), prdid);
        v.put(StringCodec.decodeText(""), 636);
        v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        v.put(StringCodec.decodeText(""), StringCodec.decodeText(""));

        // The read-only wrapper makes any later put on commonParams throw, which keeps the shared
        // snapshot fixed across events.
        return Collections.unmodifiableMap(v);
    }

    public void upload(String eventName, JSONObject properties) {
        try {
            // A new JSONObject is filled from the shared map for each call, so the network, city
            // and time keys added below belong to this event alone.
            JSONObject data = new JSONObject(commonParams);
            String networkNames = NetworkTypeNames.getNetworkTypeName(SceneAdSdk.getApplication());
            data.put(StringCodec.decodeText(""), networkNames);
            data.put(StringCodec.decodeText(""), ServiceLocator.getService(ISdkConfigService.class).getCity());
            // java.sql.Timestamp.toString formats local time as year-month-day hour:minute:second
            // with a fractional seconds part, giving a readable wall-clock time instead of epoch
            // milliseconds.
            data.put(StringCodec.decodeText(""), new Timestamp(System.currentTimeMillis()).toString());

            // The event properties and the common data are combined by StatisticsDataAUtils before
            // any further keys are added; data is the object later handed to the uploaders.
            StatisticsDataAUtils.mergeJSONObject(properties, data);
            // 打印日志
            if (SceneAdSdk.isDebug()) {
                // In debug builds only the event's properties are logged, wrapped under the event
                // name as its single key and pretty-printed through JsonUtils.
                JSONObject data2 = new JSONObject();
                data2.put(eventName, properties);
                LogUtils.logd(tag, JsonUtils.formatJson(data2.toString()));
            }

            // The boolean compares the network type name against a codec-supplied constant; the
            // network name itself is then put again under another key.
            data.put(StringCodec.decodeText(""), networkNames.equals(StringCodec.decodeText("")));
            data.put(StringCodec.decodeText(""), networkNames);
            data.put(StringCodec.decodeText(""), true);
            // The upload controller is fetched with the application context at each call and
            // receives the event name and the fully merged data object.
            StatisticsUploadController.getInstance(SceneAdSdk.getApplication()).upload(eventName, data);

            // 部分事件同时上报到第三方统计
            if (eventName.equals(StringCodec.decodeText(""))
                    || eventName.equals(StringCodec.decodeText(""))) {
                // Only events matching one of the two codec-supplied names are also sent to
                // ThirdPartyStatistics, with the same data object used for the main upload.
                com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics.getInstance().execUpload(SceneAdSdk.getApplication(), eventName, data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计原始分层数据
     */
    public static void reportAdCacheTake(StatisticsAdBean adBean, long take) {
        // No null check is made on the bean; the caller supplies the measured duration as take,
        // which is stored under its own key beside the bean's timing fields.
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(adBean, jsonObject);

            jsonObject.put(StringCodec.decodeText(""), adBean.getStgId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getCrowdId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdModule());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdModuleName());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStgType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdEcpm());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdEcpmReveal());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFillCount());

            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getPriority());
            jsonObject.put(StringCodec.decodeText(""), adBean.getWeight());
            // Stratify best waiting is always put here, even when it is -1, unlike putAdInfo,
            // which skips that sentinel.
            jsonObject.put(StringCodec.decodeText(""), adBean.getStratifyBestWaiting());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());

            jsonObject.put(StringCodec.decodeText(""), take);
            jsonObject.put(StringCodec.decodeText(""), adBean.getSessionId());

            jsonObject.put(StringCodec.decodeText(""), adBean.getCachePlacementId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getCacheSourceId());
            // Cache and current placement eCPM each use -1 as "unknown" and are left out in that
            // case, while their placement id, source id and priority are always put.
            if (adBean.getCachePlacementEcpm() != -1) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getCachePlacementEcpm());
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getCachePlacementPriority());

            jsonObject.put(StringCodec.decodeText(""), adBean.getCurrentPlacementId());
            jsonObject.put(StringCodec.decodeText(""), adBean.getCurrentSourceId());
            if (adBean.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getCurrentPlacementEcpm());
            }
            jsonObject.put(StringCodec.decodeText(""), adBean.getCurrentPlacementPriority());
            // The bean's cache duration is sent only when it is positive, so zero or negative
            // values leave the key out.
            if (adBean.getCacheTake() > 0) {
                jsonObject.put(StringCodec.decodeText(""), adBean.getCacheTake());
            }

            // The payload describes both the cached placement and the one in use, so the two can
            // be compared within a single event.
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void reportAdRewardTake(StatisticsAdBean adBean) {
        // A null bean is ignored here even though the parameter carries no nullability annotation.
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adBean, jsonObject);
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestNum());
            jsonObject.put(StringCodec.decodeText(""), adBean.getUnitRequestType());
            jsonObject.put(StringCodec.decodeText(""), adBean.getStartRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getFinishRequestTime());
            jsonObject.put(StringCodec.decodeText(""), adBean.getAdRewardTake());
            getInstance().upload(StringCodec.decodeText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
