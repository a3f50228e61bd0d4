/*
 * Counts ad loads for position types 4 and 6, and keeps the running total in an MMKV store so it
 * survives restarts. The count is read once when the instance is built. Each matching load raises
 * it under a write lock, reports it to the listener and writes it back. As an AdSource2, it
 * reports priority 5 and ignores any listener passed to setLoadListener.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.KvStoreUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdLoadCounter implements AdSource2 {

    private static final String TAG = StringCodec.decodeText("");

    private static final String KEY_COUNTER_PREFIX = StringCodec.decodeText("");
    private static final String KEY_COUNTER = StringCodec.decodeText("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store = KvStoreUtils.open(StringCodec.decodeText(""));
    /**
     * Read from the store once, at construction, with 0 when the store holds nothing under that
     * key.
     */
    private int count = store.getInt(StringCodec.decodeText(""), 0);

    /**
     * 对位置类型为4或6的广告加载计数，并持久化保存计数
     */
    @Override
    public void load(AdLoader adLoader, LoadListener loadListener) {
        if (adLoader == null) return;

        int positionType = adLoader.getPositionType();
        // Any other position type leaves the count unchanged and never reaches the listener.
        if (positionType != 6 && positionType != 4) return;

        Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            count++;

            String positionId = adLoader.getPositionId();
            LogUtils.logd(TAG, StringCodec.decodeText("") + positionId);

            LogUtils.logd(TAG, StringCodec.decodeText("") + count);
            // Passes the new count as text through onLoadFailed; for example, the third matching
            // load passes "3". loadListener is used without a null check, and the finally block
            // still releases the lock if this throws.
            loadListener.onLoadFailed(String.valueOf(count));

            // Written while the lock is still held, so stored values follow the same order as the
            // increments.
            store.encode(KEY_COUNTER, count);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void setLoadListener(LoadListener listener) {
        // 忽略
    }
}
