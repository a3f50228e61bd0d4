/*
 * Wraps another MemoryCache so that storing a bitmap first drops any existing entry whose key the
 * supplied comparator treats as equal; reads, removals and clearing pass straight through to the
 * delegate.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

public class DeduplicatingBitmapCache implements MemoryCache {

    private final MemoryCache delegate;

    private final Comparator<String> comparator;

    public DeduplicatingBitmapCache(MemoryCache bitmapCache, Comparator<String> comparator) {
        delegate = bitmapCache;
        this.comparator = comparator;
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // 先移除与新key等价的已有条目
        synchronized (delegate) {
            String duplicateKey = null;
            // Linear scan over every key while holding the delegate's lock; only the first key
            // that compares equal (result 0) is removed.
            for (String existing : delegate.keys()) {
                if (comparator.compare(key, existing) == 0) {
                    duplicateKey = existing;
                    break;
                }
            }
            if (duplicateKey != null) {
                delegate.remove(duplicateKey);
            }
        }
        // Runs after the lock is released, and the delegate's own result is returned.
        return delegate.put(key, value);
    }
}
