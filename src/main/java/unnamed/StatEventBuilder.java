/*
 * Fluent builder for one statistics event. create() starts an empty JSON parameter object, each
 * with* method sets one property under a fixed decoded key, and send() passes the event name and
 * those parameters to StatisticsTracker. Calling the same with* method twice overwrites the
 * earlier value. The public KEY_EXTRA constants are not used by the builder itself.
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.obraren.app.StringDecoder;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件封装类。
 */
public final class StatEventBuilder {

    private static final String EVENT_NAME = StringDecoder.decode("");
    private static final String STRING_KEY_TWO = StringDecoder.decode("");
    private static final String STRING_KEY_THREE = StringDecoder.decode("");
    /**
     * Shared by all with* calls and send(). send() does not clear it, so calling send twice posts
     * the same parameters again.
     */
    private final JSONObject params;
    private static final String STRING_KEY_ONE = StringDecoder.decode("");
    private static final String LONG_KEY = StringDecoder.decode("");

    public static final String KEY_EXTRA_01 = StringDecoder.decode("");
    public static final String KEY_EXTRA_02 = StringDecoder.decode("");
    public static final String KEY_EXTRA_03 = StringDecoder.decode("");
    public static final String KEY_EXTRA_04 = StringDecoder.decode("");
    public static final String KEY_EXTRA_05 = StringDecoder.decode("");
    public static final String KEY_EXTRA_06 = StringDecoder.decode("");
    public static final String KEY_EXTRA_07 = StringDecoder.decode("");
    public static final String KEY_EXTRA_08 = StringDecoder.decode("");
    public static final String KEY_EXTRA_09 = StringDecoder.decode("");
    public static final String KEY_EXTRA_10 = StringDecoder.decode("");
    public static final String KEY_EXTRA_11 = StringDecoder.decode("");
    public static final String KEY_EXTRA_12 = StringDecoder.decode("");

    /**
     * Prefixes the tag with InsideGuideService.TAG so put failures are logged under that service's
     * tag.
     */
    private static final String LOG_TAG = InsideGuideService.TAG + StringDecoder.decode("");

    private StatEventBuilder() {
        params = new JSONObject();
    }

    public static StatEventBuilder create() {
        return new StatEventBuilder();
    }

    /**
     * long event property
     */
    public StatEventBuilder withLongValue(long longValue) {
        try {
            // A put failure is logged and the builder is still returned, so the chain continues
            // without this property.
            params.put(LONG_KEY, longValue);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    /**
     * String event property
     */
    public StatEventBuilder withStringOne(String one) {
        try {
            // Overwrites any earlier value set under the same key.
            params.put(STRING_KEY_ONE, one);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    /**
     * 发送事件
     */
    public void send() {
        // Takes its context from AppContextHolder3 on each call, rather than storing one in the
        // builder.
        StatisticsTracker.getInstance(AppContextHolder3.getContext())
            .track(EVENT_NAME, params);
    }

    /**
     * String event property
     */
    public StatEventBuilder withStringTwo(String two) {
        try {
            // Same handling as the other setters: a failure is logged and the chain continues.
            params.put(STRING_KEY_TWO, two);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public StatEventBuilder withStringThree(String three) {
        try {
            // A failed put leaves the third string property absent from the event.
            params.put(STRING_KEY_THREE, three);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }
}
