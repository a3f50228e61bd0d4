/*
 * Keeps one on/off flag in a KeyValueStore created with the SDK application; the flag reads as
 * enabled until something sets it.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class SwitchSettings2 {
    private final KeyValueStore cache = new KeyValueStore(SceneAdSdk.getApplication(), StringCodec.decodeText(""));

    public void setEnabled(boolean enable) {
        cache.putBoolean(StringCodec.decodeText(""), enable);
    }

    public boolean isEnabled() {
        return cache.getBooleanOrDefault(StringCodec.decodeText(""), true);
    }

}
