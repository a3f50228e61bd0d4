/*
 * Wraps the Sensors Analytics SDK for the app's event reporting. initSensorsData configures and
 * starts the shared SDK instance, writes a one-time user profile, and registers default super
 * properties. It also installs a track callback that reports app info once per day and an event
 * listener that schedules a flush. startDataCollection turns collection on, identifies the user
 * and loads remote properties, which toSensorsProperties filters. Rejected or truncated entries
 * build up in the shared static invalidRecords and are tracked 2 seconds after a successful load.
 * The remaining static helpers build small property objects and track them on the instance
 * initSensorsData set up.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.app.StringCodec;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.PrefsHelper;
import com.obraren.tool.utils.TaskScheduler;
import com.obraren.tool.utils.FeatureFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppTagProvider;
import unnamed.ApkChannelReader;
import unnamed.SessionInfo;
import unnamed.AppInfoUploader;

public class SensorsStatistics {
    /**
     * Preference key for the first-launch flag: initSensorsData reads it with default true and
     * writes false after profileSetOnce, so the profile is set only while the stored flag is
     * absent or true.
     */
    private static final String ENCODED_KEY_PLACEHOLDER = StringCodec.decodeText("");
    /** 校验不通过的属性记录，延时上报 */
    private static List<PropertyRecord> invalidRecords = new ArrayList<>();
    private static final String ENCODED_KEY_PLACEHOLDER_2 = StringCodec.decodeText("");
    /**
     * Used by isValidKey with matches(), so the whole key must fit the pattern, letters in either
     * case.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile(StringCodec.decodeText(""), Pattern.CASE_INSENSITIVE);
    private static final String TAG = SensorsStatistics.class.getSimpleName();

    /**
     * 上报简单通用方法
     * @param action  事件动作
     * @param label  标签
     */
    public static void trackSimpleEvent(String action, String label) {
        // Three fixed properties: action, label and an empty string under a third key.
        JSONObject properties = new JSONObject();

        try {
            properties.put(StringCodec.decodeText(""), action);
            properties.put(StringCodec.decodeText(""), label);
            properties.put(StringCodec.decodeText(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Goes through track2, so a null event name is dropped and never reaches the SDK.
        track2(StringCodec.decodeText(""), properties);
    }

    /**
     * 注册 bool 类型的公共属性
     * @param value  属性值
     */
    public static void registerBooleanSuperProperty(boolean value) {
        try {
            JSONObject superProperties = new JSONObject();
            // Registered as a super property, so the SDK attaches this value to every event
            // tracked afterwards until it is changed.
            superProperties.put(StringCodec.decodeText(""), value);

            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件，属性为空时使用空对象
     * @param eventName  事件名称
     * @param properties  事件属性
     */
    public static void track2(String eventName, JSONObject properties) {
        // A null name ends the call silently with no event.
        if (eventName == null) {
            return;
        }
        // A missing property object is replaced by an empty one, so the SDK always receives a
        // non-null object.
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Returns true only for a non-empty key that fully matches KEY_PATTERN; every rejection also
     * appends a PropertyRecord to invalidRecords as a side effect, which loadRemoteProperties
     * later reports.
     */
    private static boolean isValidKey(String key) {
        boolean validate;
        if (key == null || key.length() < 1) {
            validate = false;
            invalidRecords.add(new PropertyRecord(StringCodec.decodeText(""), StringCodec.decodeText("")));
        } else {
            Matcher matcher = KEY_PATTERN.matcher(key);
            if (matcher.matches()) {
                validate = true;
            } else {
                validate = false;
                invalidRecords.add(new PropertyRecord(key, StringCodec.decodeText("") + key + StringCodec.decodeText("")));
            }
        }
        return validate;
    }

    private static void loadRemoteProperties(Context context) {
        if (context == null) {
            return;
        }
        // On success the remote fastjson object is converted by toSensorsProperties, which fills
        // invalidRecords, and its accepted entries are registered as super properties before the
        // delayed report is scheduled.
        AppInfoUploader.getInstance(context.getApplicationContext()).sendRequest(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(toSensorsProperties(result));
                //延时上报非法字段校验结果
                TaskScheduler.postDelayed(() -> {
                    try {
                        JSONObject jsonProperties = new JSONObject();
                        // One event is tracked per recorded problem, each with the record's key
                        // and message.
                        for (PropertyRecord record : invalidRecords) {
                            jsonProperties.put(StringCodec.decodeText(""), record.getKey());
                            jsonProperties.put(StringCodec.decodeText(""), record.getValue());
                            track2(StringCodec.decodeText(""), jsonProperties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure only a log line is written; no remote super properties are registered
                // and the collected records are not reported.
                LogUtils2.log(StringCodec.decodeText("") + code + StringCodec.decodeText("") + msg);
            }
        });
    }

    /**
     * The label is added only when non-empty, and the OS value is the SDK level as text, for
     * example "30" on API 30; unlike track2 this calls the SDK directly.
     */
    public static void trackDeviceEvent(String action, String label) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCodec.decodeText(""), action);
            if (!StringUtils.isEmpty(label)) {
                properties.put(StringCodec.decodeText(""), label);
            }
            String os = String.valueOf(Build.VERSION.SDK_INT);
            properties.put(StringCodec.decodeText(""), os);
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void initSensorsData(final Application app, boolean startDataCollect, boolean logEnable) {
        // The reporting host comes from the ad service, with the test host chosen when the
        // test-environment flag is set.
        String url = FeatureFlags.isTestEnvironment() ? ServiceRouter.getInstance().getAdService().getTestHost() : ServiceRouter.getInstance().getAdService().getHost();
        SAConfigOptions saConfigOptions = new SAConfigOptions(url);

        //打开热力图
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(logEnable);

        // Collection must be disabled before the SDK is created; otherwise it would start
        // collecting at init, before startDataCollection enables it and sets the user identity.
        if (!startDataCollect) {
            saConfigOptions.disableDataCollect();
        }
        // 初始化 SDK
        SensorsDataAPI.sharedInstance(app, saConfigOptions);
        // When collection starts at init, identification and the remote property load happen at
        // once, before the default super properties below are registered.
        if (startDataCollect) {
            startDataCollection(app);
        }

        final String defaultChannel = ApkChannelReader.getChannelOrDefault(app);

        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeText(""), ServiceRouter.getInstance().getAdService().getAppKey());
            object.put(StringCodec.decodeText(""), defaultChannel);
            object.put(StringCodec.decodeText(""), AppUtils.getAppName());
            // profileSetOnce keeps existing profile values, and the flag avoids repeating the call
            // on later launches.
            boolean isFirstLaunch = PrefsHelper.getBoolean(ENCODED_KEY_PLACEHOLDER, true);
            if (isFirstLaunch) {
                SensorsDataAPI.sharedInstance().profileSetOnce(object);
                PrefsHelper.putBoolean(ENCODED_KEY_PLACEHOLDER, false);
            }

            // Default super properties are registered on every init; the channel and the version
            // code are each added twice, the version code once as a string and once as an int.
            JSONObject defaultSuperObject = new JSONObject();
            defaultSuperObject.put(StringCodec.decodeText(""), ServiceRouter.getInstance().getAdService().getAppKey());
            defaultSuperObject.put(StringCodec.decodeText(""), defaultChannel);
            // True when a non-empty access token is present.
            defaultSuperObject.put(StringCodec.decodeText(""), !TextUtils.isEmpty(ApiEndpoints.getAccessToken()));
            defaultSuperObject.put(StringCodec.decodeText(""), ServiceRouter.getInstance().getUserService().getPrdId());
            defaultSuperObject.put(StringCodec.decodeText(""), SessionInfo.getSessionId());
            defaultSuperObject.put(StringCodec.decodeText(""), String.valueOf(AppUtils.getAppVersionCode()));
            defaultSuperObject.put(StringCodec.decodeText(""), defaultChannel);
            defaultSuperObject.put(StringCodec.decodeText(""), AppUtils.getAppVersionCode());
            //上报统计库版本
            defaultSuperObject.put(StringCodec.decodeText(""), StatisticsBuildConfig.VERSION_CODE);

            SensorsDataAPI.sharedInstance().registerSuperProperties(defaultSuperObject);
        } catch (Exception ignored) {

        }

        // Runs before each event is stored, and returning true always keeps it. For the two
        // matching event names, the stored day-of-year (default 0, which no real day-of-year, 1 to
        // 366, equals) is compared with today. On the first matching event of a new day, app info
        // is reported, a flush is scheduled 300 ms later, and today's number is stored.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                if (eventName.equals(StringCodec.decodeText("")) || eventName.equals(StringCodec.decodeText(""))) {
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (day != PrefsHelper.getInt(StringCodec.decodeText(""), 0)) {
                        //每天首次上报app信息
                        AppInfoUploader.getInstance(app).reportAppInfo();
                        //延时上报
                        TaskScheduler.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        PrefsHelper.putInt(StringCodec.decodeText(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventInfo) {
                try {
                    // getString throws if the key is missing; the exception is caught below, so
                    // such events schedule no flush.
                    if (eventInfo.getString(StringCodec.decodeText("")).equals(StringCodec.decodeText(""))) {
                        // Flushes the SDK queue one second after this event type, sending it
                        // without waiting for the normal batch.
                        TaskScheduler.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The remaining listener callbacks are left as no-ops.
            @Override
            public void login() { }

            @Override
            public void logout() { }

            @Override
            public void identify() { }

            @Override
            public void resetAnonymousId() { }
        });
        //日志开关
        SensorsDataAPI.sharedInstance().enableLog(logEnable);

        // Auto-tracking and installation tracking run only after the callback and listener are in
        // place.
        enableAutoTrack2();
        //追踪App安装事件
        trackInstallation();

        //开启ReactNative 可视化全埋点
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();

        //开启热力图
        SensorsDataAPI.sharedInstance().enableHeatMap();

    }

    /**
     * Copies only keys that pass isValidKey and values that are strings, numbers, org.json arrays,
     * booleans or dates; other values are recorded and dropped. A null value fails every
     * instanceof check, so value.toString() throws, and the catch records the key alone. Null
     * input yields an empty object.
     */
    private static JSONObject toSensorsProperties(com.alibaba.fastjson.JSONObject properties) {
        JSONObject jsonObj = new JSONObject();
        if (null == properties) {
            return jsonObj;
        }
        for (String key : properties.keySet()) {
            if (!isValidKey(key)) {
                continue;
            }
            try {
                Object value = properties.get(key);
                boolean validateValue = value instanceof CharSequence
                        || value instanceof Number
                        || value instanceof JSONArray
                        || value instanceof Boolean
                        || value instanceof Date;
                if (validateValue) {
                    //取出特殊字段，进行截断字符串处理
                    if (StringCodec.decodeText("").equals(key)) {
                        // One specific key allows up to 16382 characters; longer strings are cut
                        // to that length plus a suffix and recorded.
                        if (value instanceof String && ((String) value).length() > 16382) {
                            properties.put(key, ((String) value).substring(0, 16382) + StringCodec.decodeText(""));
                            invalidRecords.add(new PropertyRecord(key, StringCodec.decodeText("") + key + StringCodec.decodeText("") + value.toString() + StringCodec.decodeText("")));
                        }
                    } else {
                        // Any other key allows 8191 characters: a 9000-character value becomes its
                        // first 8191 characters plus the suffix, and is logged and recorded.
                        if (value instanceof String && ((String) value).length() > 8191) {
                            properties.put(key, ((String) value).substring(0, 8191) + StringCodec.decodeText(""));
                            LogUtils2.log(StringCodec.decodeText("") + key + StringCodec.decodeText("") + value.toString() + StringCodec.decodeText(""));
                            invalidRecords.add(new PropertyRecord(key, StringCodec.decodeText("") + key + StringCodec.decodeText("") + value.toString() + StringCodec.decodeText("")));
                        }
                    }

                    // Reads back from the source object, so a value truncated just above is the
                    // one copied.
                    jsonObj.put(key, properties.get(key));
                    continue;
                }
                invalidRecords.add(new PropertyRecord(key, StringCodec.decodeText("") + key + StringCodec.decodeText("") + value.toString() + StringCodec.decodeText("")));
            } catch (Exception e) {
                invalidRecords.add(new PropertyRecord(key, StringCodec.decodeText("") + key + StringCodec.decodeText("")));
            }
        }
        return jsonObj;
    }

    /**
     * Auto-tracks app start, app end and screen views, and also reports fragment screen views; any
     * SDK exception is printed and ignored.
     */
    private static void enableAutoTrack2() {
        try {
            //设置 App 自动采集事件类型
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注册 string 类型的公共属性
     * @param channelId  属性值
     */
    public static void registerSuperStringProperty(String channelId) {
        try {
            JSONObject superProperties = new JSONObject();
            // Sent as a super property, so the value is attached to every later event.
            superProperties.put(StringCodec.decodeText(""), channelId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same property shape as trackDeviceEvent; only the decoded keys and event name can
     * differ.
     */
    public static void trackDeviceEventAlt(String action, String label) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCodec.decodeText(""), action);
            if (!StringUtils.isEmpty(label)) {
                properties.put(StringCodec.decodeText(""), label);
            }
            String os = String.valueOf(Build.VERSION.SDK_INT);
            properties.put(StringCodec.decodeText(""), os);
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void trackInstallation() {
        // The SDK sends this installation event under the decoded event name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringCodec.decodeText(""));
    }

    /**
     * 开启数据收集并设置用户标识
     * @param context
     */
    public static void startDataCollection(Context context) {
        // Collection is enabled first, then the user is identified by the app tag, and only then
        // are remote properties loaded, so everything after identify carries that identity.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        String uid = AppTagProvider.getAppTag(context);
        SensorsDataAPI.sharedInstance().identify(uid);

        loadRemoteProperties(context);
    }

    /**
     * Pairs a property key with the text reported for it in the delayed events from
     * loadRemoteProperties; both fields stay mutable through setters.
     */
    public static class PropertyRecord {
        private String key;
        private String value;

        public PropertyRecord(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * 启动对X5内核WebView的可视化全埋点
     * @param webView
     */
    public static void enableX5WebViewTracking(WebView webView) {
        // A null view is ignored; otherwise the SDK is told to track this X5-kernel WebView.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }
}
