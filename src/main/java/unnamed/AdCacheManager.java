/*
 * Keeps one process-wide pool of cached ad loaders, grouped into ordered sets keyed by position
 * id. A second family of keys is formed by putting a decoded prefix before the id. Loaders enter
 * through addLoaderInternal, which stores the loader's cache copy and renumbers impression order
 * across its set. They leave through pollLoader, which drops expired or already shown entries and
 * hands out the first remaining one without removing it. Both store interfaces are thin wrappers
 * that pick the plain or the prefixed key, and all state lives in the one concurrent map.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class AdCacheManager implements AdLoaderStore, PrefixedAdLoaderStore {

    /**
     * Type values for addLoaderByType and findLoaderBySession; any value other than TYPE_PREFIXED
     * is treated as plain.
     */
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_PREFIXED = 1;
    private static final String TAG = StringCodec.decodeText("");
    /**
     * Maps a cache key to its loaders, kept in the sort order CachedAdLoader defines, so first()
     * is the entry pollLoader hands out. A key can stay mapped to an empty set after
     * clearCacheKey.
     */
    private final Map<String, ConcurrentSkipListSet<CachedAdLoader>> loaderSets = new ConcurrentHashMap<>();

    /**
     * The instance is built once, when getInstance first touches this holder class, through the
     * JVM's class initialization.
     */
    private static class SingletonHolder {
        private static final AdCacheManager INSTANCE = new AdCacheManager();
    }

    public static AdCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Prunes in place, through the iterator, every entry that is expired or whose loader already
     * had a transfer show; a null set is ignored.
     */
    private void removeInvalid(ConcurrentSkipListSet<CachedAdLoader> cachedAdLoaders) {
        if(cachedAdLoaders == null) {

            return;
        }

        Iterator<CachedAdLoader> it = cachedAdLoaders.iterator();
        while(it.hasNext()) {
            CachedAdLoader cachedAdLoader = it.next();
            if(cachedAdLoader.isExpired()) {

                it.remove();
                continue;
            }

            AdLoader loader = cachedAdLoader.loader;
            if(loader.isHasTransferShow()) {

                it.remove();
                continue;
            }
        }
    }

    /**
     * Returns the first valid loader for the key without removing it from the set, or null when
     * the key is unknown or nothing valid remains. When borrowed is false the loader's cache quote
     * count is raised, so a take counts as use while a borrow only peeks.
     */
    private AdLoader pollLoader(String cacheKey, boolean borrowed) {
        if(!this.loaderSets.containsKey(cacheKey)) {

            return null;
        }

        ConcurrentSkipListSet<CachedAdLoader> cachedAdLoaders = this.loaderSets.get(cacheKey);
        if(cachedAdLoaders == null || cachedAdLoaders.isEmpty()) {

            return null;
        }

        // Pruning before first() means the head is normally valid; the checks below still cover a
        // head that became expired or shown after pruning.
        removeInvalid(cachedAdLoaders);
        if(cachedAdLoaders.isEmpty()) {

            return null;
        }

        CachedAdLoader cachedAdLoader = cachedAdLoaders.first();
        AdLoader loader = cachedAdLoader.loader;

        // 已过期
        if(cachedAdLoader.isExpired()) {

            if(SceneAdSdk.isDebug()) {
                String debugInfo;
                if(cacheKey.startsWith(StringCodec.decodeText(""))) {
                    debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + loader.getPositionId();
                }
                else {
                    debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + loader.getPositionId();
                }
                LogUtils.logi(TAG, debugInfo);
            }

            // The stale head is removed and the lookup starts over; the retry goes through
            // takeLoaderInternal, so it runs with borrowed false.
            cachedAdLoaders.remove(cachedAdLoader);
            return takeLoaderInternal(cacheKey);
        }

        if(loader.isHasTransferShow()) {

            if(SceneAdSdk.isDebug()) {
                String debugInfo;
                if(cacheKey.startsWith(StringCodec.decodeText(""))) {
                    debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + loader.getPositionId();
                }
                else {
                    debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + loader.getPositionId();
                }
                LogUtils.logi(TAG, debugInfo);
            }

            cachedAdLoaders.remove(cachedAdLoader);
            return takeLoaderInternal(cacheKey);
        }

        if(SceneAdSdk.isDebug()) {
            String debugInfo;
            if(cacheKey.startsWith(StringCodec.decodeText(""))) {
                debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + loader.getPositionId();
            }
            else {
                debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + loader.getPositionId();
            }
            LogUtils.logi(TAG, debugInfo);

            if(cacheKey.startsWith(StringCodec.decodeText(""))) {
                debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + cachedAdLoaders.toString();
            }
            else {
                debugInfo = StringCodec.decodeText("") + cacheKey + StringCodec.decodeText("") + cachedAdLoaders.toString();
            }

            LogUtils.logi(TAG, debugInfo);
        }

        if(!borrowed) {

            loader.addCacheQuoteCount();
        }
        // Every loader handed out leaves with its pool cache placement ecpm set to -1.0.
        loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);

        return loader;
    }

    private AdLoader takeLoaderInternal(String cacheKey) {
        return pollLoader(cacheKey, false);
    }

    @Override
    public void removeLoader(String positionId, AdLoader loader) {
        removeLoaderInternal(positionId, loader);
    }

    @Override
    public AdLoader getPendingLoader(String positionId) {
        // Borrow path: the returned loader's quote count is left unchanged.
        return pollLoader(positionId, true);
    }

    @Override
    public boolean containsLoader(String positionId) {
        return containsLoaderInternal(positionId);
    }

    @Override
    public AdLoader getAdLoader(String positionId) {
        // Take path: the returned loader's quote count is raised.
        return takeLoaderInternal(positionId);
    }

    @Override
    public void putAdLoader(String positionId, AdLoader loader) {
        addLoaderInternal(positionId, loader);
    }

    @Override
    public void removeAdLoader(String positionId) {
        // Empties the set but keeps the key mapped.
        clearCacheKey(positionId);
    }

    @Override
    public boolean hasPrefixedLoader(String prefixedPositionId) {
        // Each prefixed method prepends the same decoded prefix and then uses the shared internal
        // method.
        return containsLoaderInternal(StringCodec.decodeText("") + prefixedPositionId);
    }

    @Override
    public AdLoader borrowPrefixedLoader(String prefixedPositionId) {
        return pollLoader(StringCodec.decodeText("") + prefixedPositionId, true);
    }

    @Override
    public AdLoader takePrefixedLoader(String prefixedPositionId) {
        return takeLoaderInternal(StringCodec.decodeText("") + prefixedPositionId);
    }

    @Override
    public void addPrefixedLoader(String originPositionId, AdLoader loader) {
        addLoaderInternal(StringCodec.decodeText("") + originPositionId, loader);
    }

    @Override
    public void removePrefixedLoader(String originPositionId, AdLoader loader) {
        removeLoaderInternal(StringCodec.decodeText("") + originPositionId, loader);
    }

    @Override
    public void clearPrefixedLoaders(String prefixedPositionId) {
        clearCacheKey(StringCodec.decodeText("") + prefixedPositionId);
    }

    /**
     * For example, type 1 stores under the prefixed key, while 0 or 7 store under the plain id.
     */
    public void addLoaderByType(String positionId, int type, AdLoader loader) {
        if(type == TYPE_PREFIXED) {
            addPrefixedLoader(positionId, loader);
        }
        else {
            putAdLoader(positionId, loader);
        }
    }

    /**
     * Scans the key's set in order for a loader with a matching session id, skipping expired, null
     * or shown entries. Unlike pollLoader, it neither prunes the set nor changes any count. A null
     * session id returns null at once.
     */
    public AdLoader findLoaderBySession(String positionId, String sessionId, int type) {
        if(sessionId == null) {
            return null;
        }

        String cacheKey = type == TYPE_PREFIXED ? (StringCodec.decodeText("") + positionId) : positionId;
        if(!this.loaderSets.containsKey(cacheKey)) {
            return null;
        }

        ConcurrentSkipListSet<CachedAdLoader> cachedAdLoaders = this.loaderSets.get(cacheKey);
        if(cachedAdLoaders == null) {
            return null;
        }

        for(CachedAdLoader cachedAdLoader : cachedAdLoaders) {
            if(cachedAdLoader.isExpired()) {
                continue;
            }
            AdLoader loader = cachedAdLoader.loader;
            if(loader == null || loader.isHasTransferShow()) {
                continue;
            }
            if(sessionId.equals(loader.getSessionId())) {
                return loader;
            }
        }
        return null;
    }

    private AdCacheManager() {
    }

    public String dumpPrefixedCache() {
        // Lists only keys that carry the prefix, each followed by its set's text and a blank line;
        // dumpCache lists the other keys.
        StringBuffer sb = new StringBuffer(StringCodec.decodeText(""));
        for(String key : loaderSets.keySet()) {
            if(key.startsWith(StringCodec.decodeText(""))) {
                ConcurrentSkipListSet loaders = loaderSets.get(key);
                if(loaders == null) {
                    continue;
                }
                sb.append(key);
                sb.append(StringCodec.decodeText(""));
                sb.append(loaders.toString());
                sb.append("\n\n");
            }
        }

        return sb.toString();
    }


    /**
     * Numbers loaders in set order from the offset: with offset 1 and three loaders, the orders
     * become 1, 2 and 3. Only adds call this, so after a removal the numbers match the sort as it
     * stood at the last add.
     */
    private void reorderImpressions(ConcurrentSkipListSet<CachedAdLoader> loaderSet, int impressOrderStartOffset) {
        if(loaderSet == null || loaderSet.isEmpty()) {
            return;
        }

        int order = impressOrderStartOffset;

        for(CachedAdLoader cachedAdLoader : loaderSet) {

            cachedAdLoader.loader.setImpressionOrder(order);
            order++;
        }
    }

    public String dumpCache() {
        StringBuffer sb = new StringBuffer(StringCodec.decodeText(""));
        for(String key : loaderSets.keySet()) {
            if(key.startsWith(StringCodec.decodeText(""))) {
                continue;
            }
            ConcurrentSkipListSet loaders = loaderSets.get(key);
            if(loaders == null) {
                continue;
            }
            sb.append(key);
            sb.append(StringCodec.decodeText(""));
            sb.append(loaders.toString());
            sb.append("\n\n");
        }

        return sb.toString();
    }

    /**
     * Stores the loader's cache copy, not the loader itself. Null loaders, and loaders that do not
     * support caching, are dropped with at most a debug log.
     */
    private void addLoaderInternal(String positionId, AdLoader loader) {
        if(loader == null) {

            return;
        }

        if(!loader.isSupportCache()) {
            if(SceneAdSdk.isDebug()) {
                String debugInfo;
                if(positionId.startsWith(StringCodec.decodeText(""))) {
                    debugInfo = StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loader.getPositionId();
                }
                else {
                    debugInfo = StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loader.getPositionId();
                }
                LogUtils.logi(TAG, debugInfo);
            }
            return;
        }

        AdWorker worker = loader.getTargetWorker();
        // A worker in fill-VAdPosId cache mode or making a VAdPosId host request marks the loader
        // first; high ecpm pool mode applies only otherwise.
        if(worker != null) {
            if(worker.isFillVAdPosIdCacheMode() || worker.isLoadVAdPosIdHostRequest()) {
                loader.setVADPosIdRequest();
            }
            else if(worker.isFillHighEcpmPoolMode()) {
                loader.setHighEcpmPoolCache();
            }
        }

        AdLoader cachedLoader = loader.toCache();
        ConcurrentSkipListSet<CachedAdLoader> loaderSet = null;
        // A key that is present with a null value gets a fresh set, which reaches the map only
        // through the put below.
        if(this.loaderSets.containsKey(positionId)) {

            loaderSet = this.loaderSets.get(positionId);
            if(loaderSet == null) {
                loaderSet = new ConcurrentSkipListSet<>();
            }
        }
        else {
            loaderSet = new ConcurrentSkipListSet<CachedAdLoader>();
            this.loaderSets.put(positionId, loaderSet);
        }

        loaderSet.add(CachedAdLoader.wrap(cachedLoader));
        // In normal mode with an already succeeded loader, impression orders start at 1
        boolean startWithPlacement = worker != null && worker.isNormalMode() && loader.getSucceedLoader() != null;
        reorderImpressions(loaderSet, startWithPlacement ? 1 : 0);

        if(SceneAdSdk.isDebug()) {
            String debugInfo;
            if(positionId.startsWith(StringCodec.decodeText(""))) {
                debugInfo = StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + cachedLoader.getPositionId();
            }
            else {
                debugInfo = StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + cachedLoader.getPositionId();
            }
            LogUtils.logi(TAG, debugInfo);
        }

        // Writes the set back on every path, which covers the fresh set made for a null mapping;
        // for a new key it repeats the earlier put.
        this.loaderSets.put(positionId, loaderSet);

        if(SceneAdSdk.isDebug()) {
            String debugInfo;
            if(positionId.startsWith(StringCodec.decodeText(""))) {
                debugInfo = StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loaderSet.toString();
            }
            else {
                debugInfo = StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loaderSet.toString();
            }
            LogUtils.logi(TAG, debugInfo);
        }
    }

    /**
     * Removal matches a freshly wrapped loader, so it depends on how CachedAdLoader compares
     * wrappers. A found entry is logged whether or not debug is on.
     */
    private void removeLoaderInternal(String positionId, AdLoader loader) {
        if(positionId == null) {

            return;
        }

        if(!this.loaderSets.containsKey(positionId)) {

            return;
        }

        ConcurrentSkipListSet<CachedAdLoader> loaders = this.loaderSets.get(positionId);
        if(loaders.isEmpty()) {

            return;
        }

        if(loaders.remove(CachedAdLoader.wrap(loader))) {
            if(positionId.startsWith(StringCodec.decodeText(""))) {
                LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loader.getPositionId());
            }
            else {
                LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loader.getPositionId());
            }
        }

        if(SceneAdSdk.isDebug()) {
            if(positionId.startsWith(StringCodec.decodeText(""))) {
                LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loaders.toString());
            }
            else {
                LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loaders.toString());
            }
        }
    }

    /**
     * Empties the key's set but leaves the key in the map, so later lookups find an empty set and
     * return null or false.
     */
    private void clearCacheKey(String positionId) {
        if(positionId == null) {

            return;
        }

        if(positionId.startsWith(StringCodec.decodeText(""))) {
            LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText(""));
        }
        else {
            LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText(""));
        }
        if(!this.loaderSets.containsKey(positionId)) {

            return;
        }

        ConcurrentSkipListSet<CachedAdLoader> loaders = this.loaderSets.get(positionId);
        if(loaders == null) {

            return;
        }

        loaders.clear();

        if(SceneAdSdk.isDebug()) {
            if(positionId.startsWith(StringCodec.decodeText(""))) {
                LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loaders.toString());
            }
            else {
                LogUtils.logi(TAG, StringCodec.decodeText("") + positionId + StringCodec.decodeText("") + loaders.toString());
            }
        }
    }

    /**
     * Reports whether any valid loader remains, and prunes expired and shown entries as a side
     * effect.
     */
    private boolean containsLoaderInternal(String positionId) {
        if(positionId == null) {

            return false;
        }
        if(this.loaderSets.containsKey(positionId)) {
            ConcurrentSkipListSet<CachedAdLoader> loaders = this.loaderSets.get(positionId);
            removeInvalid(loaders);
            return loaders != null && !loaders.isEmpty();

        } else {

            return false;
        }
    }
}
