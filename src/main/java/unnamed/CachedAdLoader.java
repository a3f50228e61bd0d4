/*
 * Pairs an AdLoader with the moment it was cached, taken from the elapsed-realtime clock, so
 * cached loaders can be checked for expiry and sorted. wrap is the only way to create one, and
 * construction also pushes the same timestamp into the loader.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public class CachedAdLoader implements Comparable<CachedAdLoader> {
    public final AdLoader loader;
    private final long loadTime;

    private CachedAdLoader(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        loader.setCacheTime(loadTime);
    }

    public static CachedAdLoader wrap(AdLoader loader) {
        // elapsedRealtime counts from boot, including sleep, so changes to the wall clock do not
        // affect expiry.
        return new CachedAdLoader(loader, SystemClock.elapsedRealtime());
    }

    @Override
    public String toString() {
        return StringCodec.decodeText("") +
                loader.getPriorityS() +
                StringCodec.decodeText("") +
                loader.getWeightL() +
                StringCodec.decodeText("") +
                loader.getPositionId() +
                StringCodec.decodeText("") +
                loader.getSource().getSourceType() +
                StringCodec.decodeText("") +
                loader.getEcpm() + '}';
    }

    public boolean isExpired() {
        // The expire time is in minutes; for example, 30 becomes 1,800,000 ms, and the loader is
        // expired once that much time has passed. A value of zero makes it expired immediately.
        return (SystemClock.elapsedRealtime() - loadTime) >= (loader.getCacheExpireTime() * 60L * 1000L);
    }

    @Override
    public int compareTo(CachedAdLoader another) {
        // Sorts ascending by priority, then by weight. The same loader compares as 0, and other
        // ties fall back to hashCode, so distinct loaders seldom compare equal.
        AdLoader that = this.loader;
        AdLoader other = another.loader;
        if (that == other) {
            return 0;
        } else if (that.getPriorityS() < other.getPriorityS()) {
            return -1;
        } else if (that.getPriorityS() > other.getPriorityS()) {
            return 1;
        } else if (that.getWeightL() < other.getWeightL()) {
            return -1;
        } else if (that.getWeightL() > other.getWeightL()) {
            return 1;
        } else {
            return Integer.compare(that.hashCode(), other.hashCode());
        }
    }
}
