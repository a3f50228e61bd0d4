/*
 * Static helpers that turn numbers and hex text into byte arrays, with the lowest byte first.
 */
package unnamed;

public final class ByteUtils {

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];

        for(int i = 0; i < 8; ++i) {
            // Masking before narrowing keeps only the low byte, so 0x0102 yields {0x02, 0x01, 0,
            // 0, 0, 0, 0, 0}.
            bytes[i] = Long.valueOf(255L & value).byteValue();
            value >>= 8;
        }

        return bytes;
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        } else {
            // Blank or whitespace-only input returns an empty array. An odd-length string drops
            // its last character. "0aFF" gives {0x0A, (byte) 0xFF}, and any non-hex pair throws
            // NumberFormatException.
            byte[] bytes = new byte[hex.length() / 2];

            for(int i = 0; i < hex.length() / 2; ++i) {
                String pair = hex.substring(i * 2, i * 2 + 2);
                bytes[i] = (byte)Integer.parseInt(pair, 16);
            }

            return bytes;
        }
    }

    /**
     * The Short parameter is auto-unboxed, so a null argument throws NullPointerException.
     */
    public static byte[] shortToBytes(Short value) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (value >> 8 & 255);
        bytes[0] = (byte) (value & 255);
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte)(value >> 24);
        bytes[2] = (byte)(value >> 16);
        bytes[1] = (byte)(value >> 8);
        bytes[0] = (byte)(value & 255);
        return bytes;
    }

    public static byte[] byteToBytes(byte value) {
        return new byte[]{value};
    }

}
