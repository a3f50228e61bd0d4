/*
 * Holds string keys, each decoded through StringCodec once when the class is initialised. Eleven
 * of them are public for use by other classes, and KEY_01 stays private to this class.
 */
package unnamed;

import com.obraren.app.StringCodec;

public class SharedKeys {
    private static final String KEY_01 = StringCodec.decodeText("");
    /**
     * Each static final field keeps one decoded instance, so every read returns that same
     * reference.
     */
    public static final String KEY_02 = StringCodec.decodeText("");

    public static final String KEY_03 = StringCodec.decodeText("");
    public static final String KEY_04 = StringCodec.decodeText("");

    public static final String KEY_05 = StringCodec.decodeText("");

    public static final String KEY_06 = StringCodec.decodeText("");
    public static final String KEY_07 = StringCodec.decodeText("");
    public static final String KEY_08 = StringCodec.decodeText("");

    public static final String KEY_09 = StringCodec.decodeText("");
    public static final String KEY_10 = StringCodec.decodeText("");
    public static final String KEY_11 = StringCodec.decodeText("");

    public static final String KEY_12 = StringCodec.decodeText("");
}
