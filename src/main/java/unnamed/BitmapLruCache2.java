/*
 * Size-limited bitmap memory cache whose base map holds weak references, with a side list of
 * accepted bitmaps in insertion order; when the base class needs room, removeNext returns the
 * oldest one. put, remove and clear keep the list matching the cache.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 按插入顺序淘汰的弱引用Bitmap缓存
 */
public class BitmapLruCache2 extends LimitedMemoryCache {

    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<>());

    public BitmapLruCache2(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        this.bitmaps.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap old = super.get(key);
        if(old != null) {
            this.bitmaps.remove(old);
        }
        return super.remove(key);
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap image) {
        return new WeakReference<>(image);
    }

    @Override
    public boolean put(String key, Bitmap image) {
        if (super.put(key, image)) {
            this.bitmaps.add(image);
            return true;
        }
        return false;
    }

    @Override
    protected int getSize(Bitmap image) {
        // Byte size as stored: e.g. 400 bytes per row times 50 rows gives 20000.
        return image.getRowBytes() * image.getHeight();
    }

    @Override
    protected Bitmap removeNext() {
        // Index 0 is the earliest-added bitmap still listed.
        return this.bitmaps.remove(0);
    }
}
