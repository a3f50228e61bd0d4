package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Base64 step of the string hiding (used only by XorCipher). In this tree it decodes nothing:
 * bytes pass through unchanged in both directions, the flags are ignored. The hidden strings of the
 * tree are blank on purpose and stay blank.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /** Returns the bytes of {@code content} unchanged (UTF-8); null gives an empty array. */
    public static byte[] decode(String content, int flags) {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    /** Returns {@code data} unchanged; null gives an empty array. */
    public static byte[] encode(byte[] data, int flags) {
        return data == null ? new byte[0] : data;
    }
}
