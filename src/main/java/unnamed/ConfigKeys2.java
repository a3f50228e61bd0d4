/*
 * Groups one key and two nested sub-keys, each decoded by StringCodec at class initialization.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface ConfigKeys2 {
    String CONFIG_KEY = StringCodec.decodeText("");

    interface ConfigSubKeys {
        String SUB_KEY_ONE = StringCodec.decodeText("");
        String SUB_KEY_TWO = StringCodec.decodeText("");
    }
}
