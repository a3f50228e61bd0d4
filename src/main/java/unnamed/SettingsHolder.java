/*
 * Reads and writes one string value in a KeyValueStore opened on the SDK application under a
 * decoded store name, using decoded keys for the get and the put.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class SettingsHolder {
    private final KeyValueStore store;

    public SettingsHolder() {
        this.store = new KeyValueStore(SceneAdSdk.getApplication(), StringCodec.decode(""));
    }

    public String getStoredValue() {
        return store.getString(StringCodec.decode(""));
    }

    public void setStoredValue(String value) {
        store.putString(StringCodec.decode(""), value);
    }
}
