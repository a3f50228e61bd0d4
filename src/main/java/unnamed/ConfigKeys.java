/*
 * Three string key constants, each produced by StringCodec.decodeText when the interface is
 * initialised.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface ConfigKeys {

    interface KeyNames {
        String KEY_ONE = StringCodec.decodeText("");
        String KEY_TWO = StringCodec.decodeText("");
        String KEY_THREE = StringCodec.decodeText("");

    }


}
