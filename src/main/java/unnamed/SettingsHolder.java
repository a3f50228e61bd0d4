package unnamed;

import com.obraren.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class SettingsHolder {
    private final KeyValueStore store;

    public SettingsHolder() {
        this.store = new KeyValueStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
    }

    public String getStoredValue() {
        return store.getString(StringDecoder.decode(""));
    }

    public void setStoredValue(String value) {
        store.putString(StringDecoder.decode(""), value);
    }
}
