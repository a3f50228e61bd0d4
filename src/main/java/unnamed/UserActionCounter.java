/*
 * Counts calls to setLoadListener, stores the count in an MMKV store and reports each new count
 * through the listener's onLoadFailed. Counting stops once the user service reports a creation
 * time more than a day old, and load does nothing.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UserActionCounter implements AdSource2 {

    private static final String logTag = StringCodec.decode("");
    private static final String dateKey = StringCodec.decode("");
    private static final String countKey = StringCodec.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvUtils.getMmkv(StringCodec.decode(""));
    /**
     * Read from the store once in the constructor, with 0 as the default, then changed only under
     * the write lock.
     */
    private int count;

    public UserActionCounter() {
        count = store.getInt(StringCodec.decode(""), 0);
    }

    @Override
    public void load(AdLoader loader, LoadListener listener) {
    }

    @Override
    public void setLoadListener(LoadListener listener) {
        // 检查登录了多久，如果登录了超过 1 天，就不触发了
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null) {
            long ctime = userService.getUserInfoCTime();
            long current = System.currentTimeMillis();
            // 86400000 ms is 24 × 60 × 60 × 1000, one day. With no user service, the call is
            // always counted.
            if (current - ctime > 86400000L) {
                // 登录超过 1 天了
                LogUtils.logd(logTag, StringCodec.decode(""));
                return;
            }
        }
        // Increment, callback and save all happen under the write lock, so each concurrent call
        // sees its own count.
        lock.writeLock().lock();
        try {
            count++;
            LogUtils.logd(logTag, StringCodec.decode("") + count);
            // The listener receives the count as text, such as "3" on the third counted call,
            // while the lock is still held.
            listener.onLoadFailed(String.valueOf(count));
            store.encode(countKey, count);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getPriority() {
        // A fixed priority of 10030.
        return 10030;
    }
}
