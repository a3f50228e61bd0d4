/*
 * Tracks the day's ad revenue and supplies eCPM values for ad positions. load passes the loader's
 * position type, source, position id and eCPM to fetchEcpm. A nonzero eCPM is used as is; zero
 * falls back to a value from two in-memory config maps, which loadEcpmConfig fills. The chosen
 * eCPM then goes to recordRevenue, which under the write lock adds it to a daily running total,
 * derives ARPU from that total and saves the counters to MMKV as JSON. A single instance is built
 * on the first getInstance call and restores those counters from storage.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.controller.u30ba;
import com.obraren.sceneadsdk.adcore.ad.data.u464;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.u31f6;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.u189f;
import com.obraren.sceneadsdk.base.utils.u2cd;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告数据管理器
 *
 */
public class AdRevenueManager implements AdSource2 {

    private final static String logTag = StringCodec.decodeText("");

    /**
     * eCPM配置
     */
    private final Map<String, Map<String, String>> ecpmBySource = new HashMap<>();
    /**
     * Fallback eCPM keyed by position type. getCachedEcpm uses it only when the source map above
     * has no value for the source name and position id.
     */
    private final Map<Integer, String> ecpmByPosition = new HashMap<>();

    /**
     * 读写锁
     * 1、读写锁可以提高并发读的性能，在读远远多于写的场景下性能较高。
     * 2、ReentrantReadWriteLock 实现读锁的共享和写锁的互斥。这样就既可以保证数据一致性又可以提高性能。
     * 3、读锁和写锁通过 ReentrantReadWriteLock 的 readLock 和 writeLock 方法来进行获取。
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * While this stays -1 the time-based refresh in getCachedEcpm never runs. After any successful
     * load it is 0 or a timestamp, so the check becomes active.
     */
    private long lastFetchTime = -1;

    private final static String placeholderKey = StringCodec.decodeText("");
    private final static String dateKey = StringCodec.decodeText("");
    private final static String revenueKey = StringCodec.decodeText("");
    private final static String unusedKey = StringCodec.decodeText("");
    /**
     * Formats the day stamps kept in cacheDay and under dateKey; a new day is detected only by
     * these strings differing.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringCodec.decodeText(""), Locale.getDefault());
    private final MMKV storage = u189f.п(StringCodec.decodeText(""));

    /**
     * 当前展示次数
     */
    private int showCount = 0;
    /**
     * 累计eCPM
     */
    private BigDecimal accumulativeEcpm;
    /**
     * 累计ARPU
     */
    private BigDecimal accumulativeArpu;
    /**
     * cacheDay
     */
    private String cacheDay;

    /**
     * new BigDecimal needs numeric text in both stored amount fields and throws on null or
     * malformed values. When nothing is stored, both totals start at zero and cacheDay stays null,
     * so the first recordRevenue resets through isSameDay.
     */
    private AdRevenueManager() {
        /*初始化使用*/
        String json = storage.getString(StringCodec.decodeText(""), null);
        if (!TextUtils.isEmpty(json)) {
            RevenueStats stats = JSON.parseObject(json, RevenueStats.class);
            if (stats != null) {
                showCount = stats.currentAdShowCount;
                accumulativeEcpm = new BigDecimal(stats.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(stats.accumulativeArpu);
                cacheDay = stats.cacheDayArpu;
            }
        }
        /*初始化*/
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    /**
     * 获取实例
     *
     * @return AdRevenueManager
     */
    public static AdRevenueManager getInstance() {
        // The JVM initializes InstanceHolder once, on this first call, so the constructor's
        // storage read happens lazily and only one time.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void setLoadListener(LoadListener listener) {

    }

    /**
     * 缓存渠道ecpm 广告位ecpm 计算收益
     *
     * @param positionId 位置id
     * @param ecpm       当前价格
     */
    private void queryEcpm(int positionType, String sourceName, String positionId, double ecpm, LoadListener listener) {
        // recordRevenue may run later, on the thread that delivers the config callback; it takes
        // the write lock itself.
        fetchEcpm(positionType, sourceName, positionId, ecpm, decimal -> {
            recordRevenue(positionId, listener, decimal);
        });
    }

    /**
     * 计算收益
     *
     * @param decimal ecpm
     */
    private void recordRevenue(String positionId, LoadListener listener, BigDecimal decimal) {

        lock.writeLock().lock();
        try {
            LogUtils.logd(logTag, StringCodec.decodeText("") + positionId);

            LogUtils.logd(logTag, StringCodec.decodeText("") + decimal);

            /*不是同一天，就清空*/
            if (!isSameDay(cacheDay)) {
                // cacheDay holds the day of the last recorded show; when it is empty or not today,
                // the count and both totals restart at zero before this show is added.
                showCount = 0;
                accumulativeEcpm = new BigDecimal(0);//eCPM总和
                accumulativeArpu = new BigDecimal(0);//arpu总和
            }

            LogUtils.logd(logTag, StringCodec.decodeText("") + showCount);

            LogUtils.logd(logTag, StringCodec.decodeText("") + accumulativeEcpm.toString());

            LogUtils.logd(logTag, StringCodec.decodeText("") + accumulativeArpu.toString());

            /*次数累加*/
            showCount++;

            /*收益累加*/
            accumulativeEcpm = accumulativeEcpm.add(decimal);

            LogUtils.logd(logTag, StringCodec.decodeText("") + showCount);

            LogUtils.logd(logTag, StringCodec.decodeText("") + accumulativeEcpm.toString());

            //100*eCPM/1000
            BigDecimal temp = accumulativeEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            LogUtils.logd(logTag, StringCodec.decodeText("") + temp.toString());
            // The listener gets the new ARPU through onLoadFailed only when isFirstShowToday holds
            // and the value changed. compareTo ignores scale, so 1.25 and 1.250 count as equal and
            // do not notify.
            if (isFirstShowToday()) {
                LogUtils.logd(logTag, StringCodec.decodeText(""));
                if (temp.compareTo(accumulativeArpu) != 0) {
                    LogUtils.logd(logTag, StringCodec.decodeText(""));
                    if (listener != null) {
                        listener.onLoadFailed(temp.toString());
                    }
                }
            } else {
                LogUtils.logd(logTag, StringCodec.decodeText(""));
            }

            LogUtils.logd(logTag, StringCodec.decodeText(""));

            /*arpu重新赋值*/
            accumulativeArpu = temp;

            /*记录 当前日期*/
            cacheDay = dateFormat.format(System.currentTimeMillis());

            /*缓存统计数据*/
            String resultJson = RevenueStats.toJson(showCount, accumulativeEcpm.toString(), accumulativeArpu.toString(), cacheDay);
            // Written while the lock is still held, so the stored record matches the in-memory
            // counters.
            storage.putString(revenueKey, resultJson);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The source map is checked first, by source name and then position id, before the
     * position-type map; null means neither has a value. With isDefault true and both maps empty,
     * it starts a reload and returns null without waiting.
     */
    private BigDecimal getCachedEcpm(int positionType, String sourcesName, String positionId, boolean isDefault) {
        /*先验*/
        if (isDefault) {
            if (ecpmBySource.isEmpty() && ecpmByPosition.isEmpty()) {
                refreshEcpmConfig();
                return null;
            }
        }
        /*不是同一天且时间条件满足时刷新*/
        if (lastFetchTime != -1 && !u2cd.п(lastFetchTime, System.currentTimeMillis())) {
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                refreshEcpmConfig();
            }
        }
        //广告源
        if (!ecpmBySource.isEmpty() && ecpmBySource.containsKey(sourcesName)) {
            Map<String, String> mapSources = ecpmBySource.get(sourcesName);
            if (mapSources != null) {
                String ecpm = mapSources.get(positionId);
                if (ecpm != null) {
                    return new BigDecimal(ecpm);
                }
            }
        }
        //广告位
        if (!ecpmByPosition.isEmpty() && ecpmByPosition.containsKey(positionType)) {
            String ecpm = ecpmByPosition.get(positionType);
            if (ecpm != null) {
                return new BigDecimal(ecpm);
            }
        }
        return null;
    }

    /**
     * 获取宣传位eCPM
     *
     * @param loader
     */
    @Override
    public void load(AdLoader loader, LoadListener listener) {
        // A null loader is dropped and the listener is not called.
        if (loader == null) {
            return;
        }
        queryEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), listener);
    }

    /**
     * 获取eCPM
     *
     * @param positionType 广告类型
     * @param source       sourcesName
     * @param positionId   广告位id
     * @param ecpm         ecpm
     * @param callback     callback
     */
    public void fetchEcpm(int positionType, String source, String positionId, double ecpm, DecimalCallback callback) {
        // Only an exact zero triggers the config lookup; any other value, even a negative one,
        // goes straight to the callback, e.g. 3.5 becomes BigDecimal 3.5.
        if (ecpm == 0f) {
            BigDecimal decimal = getCachedEcpm(positionType, source, positionId, false);
            if (decimal != null) {
                callback.onEcpm(decimal);
                return;
            }

            // On a cache miss the config is reloaded and queried again. The callback always gets a
            // value: zero when the config still has none or the load fails, so the show is then
            // counted with no revenue.
            loadEcpmConfig(new u31f6<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    BigDecimal decimal = getCachedEcpm(positionType, source, positionId, false);
                    if (decimal != null) {
                        callback.onEcpm(decimal);
                    } else {
                        callback.onEcpm(BigDecimal.valueOf(0));
                    }
                }

                @Override
                public void onFail(String error) {
                    callback.onEcpm(BigDecimal.valueOf(0));
                }
            });
        } else {
            callback.onEcpm(BigDecimal.valueOf(ecpm));
        }
    }

    /**
     * 获取eCPM
     *
     * @param positionType 广告类型
     * @param source       sourcesName
     * @param positionId   广告位id
     * @return eCPM
     */
    public BigDecimal getEcpm(int positionType, String source, String positionId) {
        // Uses isDefault true, so an empty config starts a refresh and this call returns null;
        // callers must handle null.
        return getCachedEcpm(positionType, source, positionId, true);
    }

    public BigDecimal getArpu() {
        return accumulativeArpu;
    }

    /**
     * 刷新ecpm配置
     */
    public void refreshEcpmConfig() {
        loadEcpmConfig(null);
    }


    /* ↓ ↓ ↓ ↓ ↓ ↓ ↓ 加载 ↓ ↓ ↓ ↓ ↓ ↓ ↓ ↓ ↓ */

    private void loadEcpmConfig(u31f6<Integer> callback) {
        // handleResponse serves both fresh and replayed data; onFail feeds it the last saved
        // response so the maps can still be filled when the request fails.
        u30ba.ሼ(SceneAdSdk.getApplication()).Ѥ(new u31f6<u464>() {

            private void handleResponse(u464 entity) {
                if (entity == null) {
                    if (callback != null) {
                        callback.onFail(StringCodec.decodeText(""));
                    }
                    return;
                }
                if (entity.Ѥ != null) {
                    //uniq
                    Set<u464.u464_2> mapBySources = new ConcurrentSkipListSet<>(entity.Ѥ);
                    for (u464.u464_2 sourceEntry : mapBySources) {
                        if (sourceEntry != null) {
                            String sourcesName = sourceEntry.ぴ;
                            if (sourcesName != null) {
                                Map<String, String> ecpmByPositionTemp;
                                if (ecpmBySource.containsKey(sourcesName)) {
                                    ecpmByPositionTemp = ecpmBySource.get(sourcesName);
                                    if (ecpmByPositionTemp == null) {
                                        ecpmByPositionTemp = new HashMap<>();
                                        ecpmBySource.put(sourcesName, ecpmByPositionTemp);
                                    }
                                    if (!ecpmByPositionTemp.containsKey(sourceEntry.Ộ)) {
                                        ecpmByPositionTemp.put(sourceEntry.Ộ, sourceEntry.ᱎ);
                                    }
                                } else {
                                    ecpmByPositionTemp = new HashMap<>();
                                    ecpmBySource.put(sourcesName, ecpmByPositionTemp);
                                }
                                // This put runs in every branch, so for a source the entry later
                                // in set order replaces an earlier value for the same key.
                                ecpmByPositionTemp.put(sourceEntry.Ộ, sourceEntry.ᱎ);
                            }
                        }
                    }
                }
                if (entity.п != null) {
                    //uniq
                    Set<u464.u43f> mapByPositions = new ConcurrentSkipListSet<>(entity.п);
                    for (u464.u43f positionEntry : mapByPositions) {
                        // Position entries keep the first value seen for a type and are never
                        // overwritten, so a reload cannot change a position-type eCPM already
                        // loaded.
                        if (!ecpmByPosition.containsKey(positionEntry.ぴ)) {
                            ecpmByPosition.put(positionEntry.ぴ, positionEntry.Ộ);
                        }
                    }
                }
                if (callback != null) {
                    // The integer is HTTP_OK (200); fetchEcpm's callback ignores it and only
                    // rereads the maps.
                    callback.onSuccess(HttpURLConnection.HTTP_OK);
                }
            }

            @Override
            public void onSuccess(u464 result) {
                // 缓存，失败时使用
                handleResponse(result);
                // The raw response is saved after the maps are updated, for onFail to replay.
                storage.putString(StringCodec.decodeText(""), JSON.toJSONString(result));

                // Setting 0 rather than -1 makes getCachedEcpm's refresh check active even when
                // the clock test below fails.
                lastFetchTime = 0;
                //时间条件满足时记录拉取时间
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastFetchTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String error) {
                // Falls back to the last saved response; if none is stored or it does not parse,
                // handleResponse(null) reports failure to the callback.
                String entityString = storage.getString(StringCodec.decodeText(""), null);
                if (!TextUtils.isEmpty(entityString)) {
                    u464 entity = JSON.parseObject(entityString, u464.class);
                    if (entity != null) {
                        handleResponse(entity);
                        return;
                    }
                }
                handleResponse(null);
            }
        });
    }

    /**
     * 接口
     */
    public interface DecimalCallback {
        void onEcpm(BigDecimal decimal);
    }

    /**
     * arpu 本地缓存
     */
    private static class RevenueStats {

        /**
         * These JSON names are the stored format; renaming them would stop saved stats from
         * loading in the constructor.
         */
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String toJson(int currentAdShowCount, String accumulativeEcpm,
                                    String accumulativeArpu, String cacheDayArpu) {
            RevenueStats revenueStatsObj = new RevenueStats();
            revenueStatsObj.currentAdShowCount = currentAdShowCount;
            revenueStatsObj.accumulativeEcpm = accumulativeEcpm;
            revenueStatsObj.accumulativeArpu = accumulativeArpu;
            revenueStatsObj.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(revenueStatsObj);
        }

    }

    /**
     * 验证是不是今天
     *
     * @param day 日期
     * @return true 是 false 否
     */
    private boolean isSameDay(String day) {
        // An empty day counts as not today, so the first show after install resets the counters.
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        String currentDay = dateFormat.format(System.currentTimeMillis());
        if (day.equals(currentDay)) {
            return true;
        }
        return false;
    }

    /**
     * 首次记录的日期是不是今天，未记录时记录今天
     *
     * @return true 是 false 否
     */
    private boolean isFirstShowToday() {
        // Within this class the date is written only when absent, so it keeps the first day
        // recorded and the method returns true only on that day.
        String date = storage.getString(dateKey, null);
        if (TextUtils.isEmpty(date)) {
            storage.putString(dateKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /* ↓ ↓ ↓ ↓ ↓ ↓ ↓ ↓ 单例 ↓ ↓ ↓ ↓ ↓ ↓ ↓ ↓ ↓ */

    private static class InstanceHolder {
        private static final AdRevenueManager INSTANCE = new AdRevenueManager();
    }
}
