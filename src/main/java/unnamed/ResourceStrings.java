/*
 * Groups a title, a message and a button label as constants, decoded when the nested interface is
 * initialised.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface ResourceStrings {
    interface Prompts {
        String TITLE = StringCodec.decodeText("");
        String MESSAGE = StringCodec.decodeText("");
        String BUTTON = StringCodec.decodeText("");
    }
}
