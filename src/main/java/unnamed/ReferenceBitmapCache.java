/*
 * A memory cache of Bitmaps that keeps each value behind a Reference, which a subclass builds in
 * createReference, in a synchronized string-keyed map. get and remove return null both when the
 * key is absent and when the referent has already been cleared.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class ReferenceBitmapCache implements MemoryCache {
    private final Map<String, Reference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    public ReferenceBitmapCache() {
    }

    @Override
    public void clear() {
        this.cache.clear();
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = this.cache.get(key);
        return reference != null?reference.get():null;
    }

    @Override
    public Collection<String> keys() {
        // Iterating a synchronized map's key set requires holding the map's lock; the returned
        // copy does not change when the cache does.
        synchronized (this.cache) {
            return new HashSet<>(this.cache.keySet());
        }
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> reference = this.cache.remove(key);
        return reference == null?null:reference.get();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Replaces any earlier reference for the key and reports success in every case.
        this.cache.put(key, this.createReference(value));
        return true;
    }

    protected abstract Reference<Bitmap> createReference(Bitmap bitmap);
}
