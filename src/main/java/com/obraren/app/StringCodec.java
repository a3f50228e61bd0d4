/*
 * Static helpers that pass text, together with one fixed key string, to a single shared XorCipher.
 * encodeText calls cipher.decrypt, decodeText and decode call cipher.encrypt, and isEncodedText
 * calls cipher.verify.
 */
package com.obraren.app;

import unnamed.XorCipher;

/**
 * 字符串编解码工具
 */
public final class StringCodec {

    private static final XorCipher cipher = new XorCipher();

    public static String encodeText(String input) {
        return cipher.decrypt(input, "-42269457");
    }

    public static String decodeText(String input) {
        return cipher.encrypt(input, "-42269457");
    }

    public static String decode(String input) {
        return decodeText(input);
    }

    public static boolean isEncodedText(String input) {
        return cipher.verify(input, "-42269457");
    }
}
