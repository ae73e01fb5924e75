/*
 * Holds one CipherHelper, created with the instance, and a shared SecureRandom. If creation fails,
 * the exception is kept in initError and cipherHelper stays null, so callers should check
 * initError first.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * 加密辅助类
 */
public final class CryptoHolder {
    public CipherHelper cipherHelper;
    public GeneralSecurityException initError = null;
    public SecureRandom random = new SecureRandom();

    private CryptoHolder() {
        try {
            cipherHelper = CipherHelper.create();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }

    public static final class InstanceHolder {

        private static final CryptoHolder INSTANCE = new CryptoHolder();

        public static CryptoHolder getInstance() {
            return INSTANCE;
        }
    }

}
