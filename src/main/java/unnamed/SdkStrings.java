/*
 * Holds ten string constants, each computed once by decodeText when the interface is initialized.
 * As interface fields they are implicitly public static final, so the explicit modifiers change
 * nothing.
 */
package unnamed;

import static com.obraren.app.StringCodec.decodeText;

public interface SdkStrings {
    public static final String KEY_1 = decodeText("");
    public static final String KEY_2 = decodeText("");
    public static final String KEY_3 = decodeText("");
    public static final String KEY_4 = decodeText("");
    public static final String KEY_5 = decodeText("");
    public static final String KEY_6 = decodeText("");
    public static final String KEY_7 = decodeText("");
    public static final String KEY_8 = decodeText("");
    public static final String KEY_9 = decodeText("");
    public static final String KEY_10 = decodeText("");
}
