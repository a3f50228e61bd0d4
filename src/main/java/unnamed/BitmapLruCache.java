/*
 * A bitmap memory cache on top of Universal Image Loader's LimitedMemoryCache that, when over its
 * limit, evicts the largest bitmap rather than the oldest. sizeMap records each bitmap the
 * superclass accepted together with its byte size. put, remove and clear keep sizeMap in step with
 * the superclass, and removeNext chooses its victim from it.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache extends LimitedMemoryCache {

    /**
     * Keyed by the Bitmap object rather than the string key; the synchronized wrapper guards
     * single calls, but iteration still needs an explicit lock.
     */
    private final Map<Bitmap, Integer> sizeMap = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        sizeMap.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap has to be looked up before super.remove, so that its sizeMap entry can still
        // be found.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            sizeMap.remove(bitmap);
        }
        return super.remove(key);
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // A size is recorded only when the superclass accepted the value; a rejected bitmap is
        // never tracked.
        if (super.put(key, value)) {
            sizeMap.put(value, getSize(value));
            return true;
        }
        return false;
    }

    @Override
    protected int getSize(Bitmap object) {
        // Byte size is rowBytes times height. For example, a 100x50 ARGB_8888 bitmap has 400 row
        // bytes, giving 20,000.
        return object.getRowBytes() * object.getHeight();
    }

    @Override
    protected Bitmap removeNext() {
        Set<Map.Entry<Bitmap, Integer>> entries = sizeMap.entrySet();
        Bitmap result = null;
        Integer biggestSize = null;
        // Iterating a synchronized map's entry set is not atomic, so the whole scan holds the
        // map's lock. On equal sizes the first bitmap seen is kept. An empty map yields null, and
        // removing null is a no-op.
        synchronized (sizeMap) {
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (result == null) {
                    result = entry.getKey();
                    biggestSize = entry.getValue();
                } else {
                    Integer size = entry.getValue();
                    if (size > biggestSize) {
                        biggestSize = size;
                        result = entry.getKey();
                    }
                }
            }
        }
        sizeMap.remove(result);
        return result;
    }
}
