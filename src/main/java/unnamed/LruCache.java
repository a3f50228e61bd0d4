/*
 * A synchronized least-recently-used cache kept in a linked list whose head is the newest or
 * last-read entry. putWeighted adds at the head, then drops entries from the tail while the summed
 * weight exceeds maxSize, and reports each drop to the optional eviction listener. get moves a hit
 * to the head and refreshes its timestamp, which evictOlderThan then compares against a cutoff.
 * When maxSize is zero or less, every method except setEvictionListener and size does nothing, and
 * get and put return null or false.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class LruCache<K, V> {
    /**
     * Upper bound on the total weight of entries, not on their count; put gives each entry weight
     * 1, so there the two are the same.
     */
    private int maxSize;
    /**
     * Sum of the weights of the entries in the list, kept in step by every add and removal.
     */
    private int size;
    private LinkedList<LruCache<K, V>.Entry<K, V>> entries;
    private LruCache.EvictionListener<K, V> evictionListener;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        this.entries = new LinkedList();
    }

    public synchronized V get(K key) {
        if (this.entries != null && this.maxSize > 0) {
            Throwable error;
            guarded:
            {
                try {
                    while (true) {
                        // Any weight above maxSize is dropped from the tail before the search, so
                        // a read never returns an entry that should already have been evicted.
                        if (this.size > this.maxSize) {
                            LruCache<K, V>.Entry<K, V> expired = this.entries.removeLast();
                            if (expired != null) {
                                this.size -= expired.weight;
                                if (this.evictionListener != null) {
                                    this.evictionListener.onEvicted(expired.key, expired.value);
                                }
                            }
                            continue;
                        }

                        LruCache<K, V>.Entry<K, V> entry = null;
                        Iterator iterator = this.entries.iterator();

                        search:
                        {
                            LruCache.Entry candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    break search;
                                }

                                candidate = (LruCache.Entry) iterator.next();
                            } while (candidate == null || (key != null || candidate.key != null) && (key == null || !key.equals(candidate.key)));

                            entry = candidate;
                        }

                        if (entry != null) {
                            // move the hit to the front so it becomes the most recently used
                            this.entries.remove(entry);
                            this.entries.add(0, entry);
                            // The refreshed timestamp keeps a recently read entry from being
                            // dropped by evictOlderThan.
                            entry.timestamp = System.currentTimeMillis();
                            return (V) entry.value;
                        }
                        break;
                    }
                } catch (Throwable caught) {
                    error = caught;
                    break guarded;
                }

                return null;
            }

            // Any throwable from the trimming or the search ends up here; it is passed to the
            // handler call and the read reports a miss with null.
            Throwable t = error;
            com.mob.tools.ue29.Ѥ().Ⱅ(t);
            return null;
        } else {
            return null;
        }
    }

    public synchronized void evictAll() {
        if (this.entries != null && this.maxSize > 0) {
            // Without a listener the list is cleared at once; with one, entries are removed from
            // the tail, so the listener sees them from least to most recently used.
            if (this.evictionListener == null) {
                this.entries.clear();
            } else {
                while (this.entries.size() > 0) {
                    LruCache<K, V>.Entry<K, V> expired = this.entries.removeLast();
                    if (expired != null) {
                        this.size -= expired.weight;
                        if (this.evictionListener != null) {
                            this.evictionListener.onEvicted(expired.key, expired.value);
                        }
                    }
                }
            }

            // Reset here because the clear branch never subtracts weights.
            this.size = 0;
        }
    }

    public synchronized boolean put(K key, V value) {
        // With weight 1 each: maxSize 2, put a, b, c, and a is evicted while c sits at the head.
        return this.putWeighted(key, value, 1);
    }

    public synchronized void evictOlderThan(long timestamp) {
        if (this.entries != null && this.maxSize > 0) {
            // Walking from the tail backwards means remove(i) only shifts entries that have
            // already been visited.
            for (int i = this.entries.size() - 1; i >= 0; --i) {
                LruCache<K, V>.Entry<K, V> entry = this.entries.get(i);
                if (entry.timestamp < timestamp) {
                    LruCache<K, V>.Entry<K, V> expired = this.entries.remove(i);
                    if (expired != null) {
                        this.size -= expired.weight;
                        if (this.evictionListener != null) {
                            this.evictionListener.onEvicted(expired.key, expired.value);
                        }
                    }
                }
            }

            // After the age-based removal, any weight still above the limit is trimmed from the
            // tail.
            while (this.size > this.maxSize) {
                LruCache<K, V>.Entry<K, V> expired = this.entries.removeLast();
                if (expired != null) {
                    this.size -= expired.weight;
                    if (this.evictionListener != null) {
                        this.evictionListener.onEvicted(expired.key, expired.value);
                    }
                }
            }

        }
    }

    public void setEvictionListener(LruCache.EvictionListener<K, V> evictionListener) {
        this.evictionListener = evictionListener;
    }

    public synchronized int size() {
        return this.size;
    }

    public synchronized boolean putWeighted(K key, V value, int weight) {
        if (this.entries != null && this.maxSize > 0) {
            Throwable error;
            guarded:
            {
                try {
                    LruCache<K, V>.Entry<K, V> entry = new Entry<>();
                    entry.key = key;
                    entry.value = value;
                    entry.timestamp = System.currentTimeMillis();
                    entry.weight = weight;
                    // The new entry goes to the head without looking for an existing entry with
                    // the same key, so re-putting a key leaves the older copy in the list until it
                    // is evicted.
                    this.entries.add(0, entry);
                    this.size += weight;

                    // Example: maxSize 10 with weights 4 and 4 (size 8); adding weight 5 gives 13,
                    // and dropping the tail 4 leaves 9. With maxSize 10, putting weight 12 into an
                    // empty cache evicts the new entry itself, yet put still returns true.
                    while (this.size > this.maxSize) {
                        LruCache<K, V>.Entry<K, V> expired = this.entries.removeLast();
                        if (expired != null) {
                            this.size -= expired.weight;
                            if (this.evictionListener != null) {
                                this.evictionListener.onEvicted(expired.key, expired.value);
                            }
                        }
                    }

                    return true;
                } catch (Throwable caught) {
                    error = caught;
                    break guarded;
                }
            }

            Throwable t = error;
            // A failure while adding or trimming is passed to this call, and put reports false.
            com.mob.tools.ue29.Ѥ().Ⱅ(t);
            return false;
        } else {
            return false;
        }
    }

    /**
     * timestamp holds milliseconds from System.currentTimeMillis at insert or last hit; weight is
     * what the entry adds to size.
     */
    private class Entry<K, V> {
        public K key;
        public V value;
        private long timestamp;
        private int weight;

        private Entry() {
        }
    }

    /**
     * Called synchronously inside the cache's synchronized methods, once for each removed entry,
     * with that entry's key and value.
     */
    public interface EvictionListener<K, V> {
        void onEvicted(K key, V value);
    }
}
