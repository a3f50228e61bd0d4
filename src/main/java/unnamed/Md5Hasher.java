/*
 * Turns a text key into a disk-cache file name by hashing its bytes with MD5 and printing the
 * digest in base 36.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher implements FileNameGenerator {

    private static final String ALGORITHM = "MD5";
    private static final int RADIX = 36;

    private byte[] md5Digest(byte[] bytes) {
        MessageDigest digest;
        byte[] encoding = null;
        try {
            digest = MessageDigest.getInstance(ALGORITHM);
            digest.update(bytes);
            encoding = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            AppLogger.logThrowable(e);
        }
        return encoding;
    }

    @Override
    public String generate(String text) {
        // getBytes uses the platform default charset, so for non-ASCII text the name depends on
        // that charset.
        byte[] hash = md5Digest(text.getBytes());
        // BigInteger reads the 16 digest bytes as a signed number, and abs makes it non-negative.
        // Base 36 then gives at most 25 characters from 0-9 and a-z, because 36^25 exceeds 2^127.
        return new BigInteger(hash).abs().toString(RADIX);
    }
}
