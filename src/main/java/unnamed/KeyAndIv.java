/*
 * Pairs a secret key with its initialization vector in one mutable holder.
 */
package unnamed;

import javax.crypto.SecretKey;

public final class KeyAndIv {
    public SecretKey secretKey;
    public byte[] iv;

    KeyAndIv(SecretKey secretKey, byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }
}
