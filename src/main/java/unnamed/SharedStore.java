/*
 * A single static map that getCache hands out as is, so every caller reads and writes the same
 * instance.
 */
package unnamed;

import java.util.HashMap;

public class SharedStore {
    private static HashMap<String, Object> _cache = new HashMap<String, Object>();

    public static HashMap<String, Object> getCache() {
        return _cache;
    }
}
