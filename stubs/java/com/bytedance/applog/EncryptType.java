// Stand-in for Rangers AppLog (com.bytedance.applog), served by no registry: the encryption kind, by its number.
package com.bytedance.applog;

public final class EncryptType {

    private final int value;

    private EncryptType(int value) {
        this.value = value;
    }

    public static EncryptType fromValue(int value) {
        return new EncryptType(value);
    }
}
