/*
 * A singleton, created on first use through Holder.getInstance, that pairs a SecureRandom with a
 * CipherProvider. If CipherProvider.getInstance fails, crypto stays null and the exception is kept
 * in initError instead of being thrown, so callers must check initError before using crypto.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class SecureRandomProvider {

    public CipherProvider crypto;

    public SecureRandom secureRandom = new SecureRandom();

    public GeneralSecurityException initError = null;

    /**
     * The byte argument is ignored; this constructor only chains to the private one so that Holder
     * can call it.
     */
    SecureRandomProvider(byte b) {
        this();
    }

    private SecureRandomProvider() {
        try {
            crypto = CipherProvider.getInstance();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }

    public static final class Holder {
        /**
         * Created by class initialization the first time getInstance runs, so exactly one instance
         * exists even when several threads call at once.
         */
        private static final SecureRandomProvider INSTANCE = new SecureRandomProvider((byte) 0);

        public static SecureRandomProvider getInstance() {
            return INSTANCE;
        }
    }
}
