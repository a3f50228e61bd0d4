/*
 * Fetches A/B grouping data from the network, caches it in a static map keyed by grouping code,
 * and gives callers each grouping's value. fetchAbValue answers at once while the cache holds
 * entries. Otherwise it queues the callback under its code and starts loadGroupingsFromNetwork,
 * whose success handler fills the cache and answers every queued callback, and whose failure
 * handler fails them all. The requesting and loading flags stop a second request from starting
 * while one is in flight. Delivered values are sent to Sensors Analytics by trackAbValue, together
 * with the measured request time.
 */
package com.obraren.business.module.ab;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringCodec;
import com.obraren.business.net.BusinessRequests;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.EmptyUtils;
import com.obraren.toolutil.log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ab实验管理器
 *
 */
public class AbTestManager {
    public static final String defaultValue = StringCodec.decodeText("");
    public static final String missingValue = StringCodec.decodeText("");
    /**
     * Callbacks waiting for a load, keyed by grouping code; one code may hold several callbacks.
     * The map is cleared once they are answered.
     */
    private static final HashMap<Integer, List<AbLoadCallback>> pendingCallbacks = new HashMap<>();
    /**
     * Holds the last successful load; every reader treats an empty map as not loaded yet.
     */
    private static final HashMap<Integer, GroupingInfoBean> groupCache = new HashMap<>();
    private static final String TAG = AbTestManager.class.getSimpleName();
    private static final String logPrefix = StringCodec.decodeText("") + AbTestManager.class.getSimpleName() + StringCodec.decodeText("");
    private static final String logSuffix = StringCodec.decodeText("") + AbTestManager.class.getSimpleName() + StringCodec.decodeText("");
    /**
     * volatile so the double-checked locking in getInstance never shows another thread a
     * half-built instance.
     */
    private static volatile AbTestManager instance;
    /**
     * Static guard that makes loadGroupingsFromNetwork return early while a request is in flight.
     */
    private static boolean requesting = false;
    private volatile boolean loading = false;
    /**
     * Set when a request starts; on success, requestDurationMs becomes now minus this value.
     * Before any success it stays zero, and that zero is what gets tracked.
     */
    private long requestStartTime;
    private long requestDurationMs;

    /**
     * 获得特定分组的信息
     *
     * @param code 分组编号
     * @return 返回分组的详情，null 证明没有查找到
     */
    public static GroupingInfoBean getGroupingInfo(int code) {
        // Returns null both when nothing is loaded and when the code is absent; only the first
        // case is logged.
        if (groupCache.size() > 0) {
            return groupCache.get(code);
        }
        logInfo(StringCodec.decodeText(""));
        return null;
    }

    private static void logInfo(String msg) {
        LogHelper.error(TAG, logPrefix + msg + logSuffix);
    }

    public static AbTestManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 把分组信息缓存
     */
    private void cacheGroupings(HashMap<Integer, GroupingInfoBean> groupings) {
        // Replaces the whole cache, so codes missing from a new response disappear.
        if (groupCache.size() > 0) {
            groupCache.clear();
        }
        groupCache.putAll(groupings);
    }

    /**
     * 依据分组表的code查找ab值
     *
     * @param code 分组编号
     * @return ab值
     */
    private String lookupAbValue(int code) {
        // Example: before any load, every code gives defaultValue; after a load that lacked code
        // 104, code 104 gives missingValue.
        if (groupCache.size() <= 0) {
            return defaultValue;
        }
        GroupingInfoBean info = groupCache.get(code);
        if (info == null) {
            return missingValue;
        }
        return info.getAbValue();
    }

    public void fetchAbValue(int code, AbLoadCallback callback) {
        LogHelper.info(this, StringCodec.decodeText("") + code);
        // Nothing is cached yet, so nothing is returned now; a null callback still triggers a
        // load, but nothing is queued.
        if (groupCache.size() <= 0) {
            // 没有分组信息数据时，判断是否异步返回ab
            if (callback != null) {
                // Example: two calls for code 104 before the load ends share one list, and the
                // same response answers both.
                List<AbLoadCallback> infos = pendingCallbacks.get(code);
                if (infos == null) {
                    infos = new ArrayList<>();
                }
                infos.add(callback);
                pendingCallbacks.put(code, infos);
            }
            // Avoids starting a load while one runs; loadGroupingsFromNetwork also checks
            // requesting.
            if (!loading) {
                loadGroupingsFromNetwork();
            }
            return;
        }
        // 有数据，同步返回即可
        GroupingInfoBean abInfo = groupCache.get(code);
        // Data is loaded but this code is absent: the callback fails at once and nothing is
        // tracked.
        if (abInfo == null) {
            logInfo(missingValue);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        String abValue = abInfo.getAbValue();
        logInfo(StringCodec.decodeText("") + abValue);
        if (callback != null) {
            callback.onSuccess(abValue);
        }
        // Values answered straight from the cache are tracked here, with a source label passed as
        // the third argument.
        trackAbValue(code, abValue, StringCodec.decodeText(""));
    }

    /*
     * 获取分组信息
     */
    public void loadGroupingsFromNetwork() {
        // A callback queued while a request is in flight is answered when that request ends.
        if (requesting) {
            return;
        }
        requesting = true;
        // Start time used for requestDurationMs.
        requestStartTime = System.currentTimeMillis();
        loading = true;
        BusinessRequests.fetchGroupingInfo(new IResponse<List<GroupingInfoBean>>() {
            @Override
            public void onFailure(String code, String msg) {
                logInfo(StringCodec.decodeText("") + msg);
                // The cache stays empty, so a later fetchAbValue will go to the network again.
                requesting = false;
                loading = false;
                // 把等待中的请求通知失败
                if (pendingCallbacks.size() > 0) {
                    Iterator pcIt = pendingCallbacks.entrySet().iterator();
                    while (pcIt.hasNext()) {
                        Map.Entry entry = (Map.Entry) pcIt.next();
                        List<AbLoadCallback> callbacks = (List<AbLoadCallback>) entry.getValue();
                        for (AbLoadCallback callback : callbacks) {
                            callback.onFailure();
                        }
                    }
                    // Cleared so that these failed callbacks are not answered again by a later
                    // load.
                    pendingCallbacks.clear();
                }
            }

            @Override
            public void onSuccess(List<GroupingInfoBean> response) {
                // Measured before parsing, so it covers only the wait for the response.
                requestDurationMs = System.currentTimeMillis() - requestStartTime;
                HashMap<Integer, GroupingInfoBean> groupings = new HashMap<>();
                for (int i = 0; i < response.size(); i++) {
                    GroupingInfoBean groupingInfoBean = response.get(i);
                    // Null or empty beans are skipped and never reach the cache.
                    if (groupingInfoBean == null || EmptyUtils.isEmpty(groupingInfoBean)) {
                        continue;
                    }
                    // 解析出ab值
                    groupingInfoBean.parseAbValue();
                    // Keyed by code; if two beans share a code, the later one wins.
                    groupings.put(groupingInfoBean.mCode, groupingInfoBean);
                }

                // 数据缓存
                cacheGroupings(groupings);

                // 如果有等待ab值的请求
                if (pendingCallbacks.size() > 0) {
                    // Runs after cacheGroupings, so lookupAbValue sees the new data.
                    Iterator iterator = pendingCallbacks.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        int code = (int) entry.getKey();
                        // Looked up once per code and shared by all of that code's callbacks.
                        String abValue = lookupAbValue(code);
                        List<AbLoadCallback> callbacks = (List<AbLoadCallback>) entry.getValue();
                        for (AbLoadCallback callback : callbacks) {
                            // Results equal to either decoded string count as failures; any other
                            // result goes to onSuccess and is tracked, including null from a
                            // config that lacks the field.
                            if (StringCodec.decodeText("").equals(abValue) ||
                                    StringCodec.decodeText("").equals(abValue)) {
                                // 在lookup方法中返回错误,直接传递失败就好
                                callback.onFailure();
                            } else {
                                callback.onSuccess(abValue);
                                trackAbValue(code, abValue, StringCodec.decodeText(""));
                            }
                        }
                    }
                    // The queue is cleared and the flags reset only after every callback has run.
                    pendingCallbacks.clear();
                    requesting = false;
                    loading = false;
                } else {
                    // No callbacks are waiting, so only the flags are reset.
                    requesting = false;
                    loading = false;
                    if (pendingCallbacks.size() > 0) {
                        Iterator pcIt = pendingCallbacks.entrySet().iterator();
                        while (pcIt.hasNext()) {
                            Map.Entry entry = (Map.Entry) pcIt.next();
                            List<AbLoadCallback> callbacks = (List<AbLoadCallback>) entry.getValue();
                            for (AbLoadCallback callback : callbacks) {
                                callback.onFailure();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends one event per delivered value, carrying the request duration, code, value and source;
     * a JSONException is caught and printed, so it never reaches the caller.
     */
    public void trackAbValue(int code, String abValue, String src) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringCodec.decodeText(""), requestDurationMs);
            object.put(StringCodec.decodeText(""), code);
            object.put(StringCodec.decodeText(""), abValue);
            object.put(StringCodec.decodeText(""), src);
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each fetchAbValue call that passes a callback gets at most one of these, either at once or
     * when the load ends.
     */
    public interface AbLoadCallback {
        /**
         * ab读取成功
         *
         * @param abValue ab的值
         */
        void onSuccess(String abValue);

        /**
         * ab读取失败
         */
        void onFailure();
    }

    public interface AbCacheKeys {
        String cacheKeyOne = StringCodec.decodeText("");
        String cacheKeyTwo = StringCodec.decodeText("");
        String cacheKeyThree = StringCodec.decodeText("");
    }
}
