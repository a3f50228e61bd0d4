/*
 * String transform pairing a cyclic-key XOR with Base64 and UTF-8. decrypt XORs the UTF-8 bytes of
 * its input and Base64-encodes them. encrypt Base64-decodes, XORs and reads UTF-8. So, given
 * Base64Utils decodes what it encodes, feeding decrypt's output to encrypt with the same key
 * restores the text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * xor加密、解密.
 */
public final class XorCipher implements StringCipher {

    private static final String charsetName = "UTF-8";

    /**
     * Works in place and returns the same array; key characters repeat cyclically, so with 5 bytes
     * and a 2-character key the indexes used are 0,1,0,1,0, and only the low 8 bits of each
     * character survive the narrowing ^=. A non-empty key is required for non-empty data.
     */
    private static byte[] xorBytes(byte[] data, String key) {
        int mlen = data.length;
        int mlen2 = key.length();

        int j = 0;
        for (int i = 0; i < mlen; i++) {
            if (j >= mlen2) {
                j = 0;
            }
            data[i] ^= key.charAt(j);
            j++;
        }
        return data;
    }

    @Override
    public String encrypt(String content, String key) {
        String value;
        try {
            value = new String(xorBytes(Base64Utils.decode(content,
                    2), key), charsetName);
        } catch (UnsupportedEncodingException e) {
            value = new String(xorBytes(Base64Utils.decode(content, 2), key));
        }
        return value;
    }

    @Override
    public boolean verify(String ciphertext, String key) {
        return ciphertext != null && ((ciphertext.length() * 4 / 3) >= 65535);
    }

    @Override
    public String decrypt(String ciphertext, String key) {
        String value;
        try {
            value = new String(Base64Utils.encode(xorBytes(ciphertext.getBytes(charsetName), key), 2));
        } catch (UnsupportedEncodingException e) {
            value = new String(Base64Utils.encode(xorBytes(ciphertext.getBytes(), key), 2));
        }
        return value;
    }
}
