/*
 * Holds two key strings, each produced at class load by StringCodec.decodeText.
 */
package unnamed;

import com.obraren.app.StringCodec;

public class ConstantsHolder2 {

    public interface Keys {
        String keyOne = StringCodec.decodeText("bAU=");
        String keyTwo = StringCodec.decodeText("bAY=");
    }


}
