/*
 * Declares a keyed store for ad loaders, with separate get and put methods for active loaders and
 * for pending ones, each addressed by a string key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

interface AdLoaderStore {

    AdLoader getAdLoader(String positionCode);
    
    void removeAdLoader(String positionCode);

    boolean containsLoader(String key);
    
    void putAdLoader(String key, AdLoader value);
    
    AdLoader getPendingLoader(String positionCode);

    void putPendingLoader(String key, AdLoader adLoader);
}
