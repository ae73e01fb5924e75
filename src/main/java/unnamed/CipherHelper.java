package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** The AES cipher CryptoHolder keeps; made once, failing where the platform has no AES. */
public final class CipherHelper {
    public final Cipher cipher;

    private CipherHelper(Cipher cipher) {
        this.cipher = cipher;
    }

    public static CipherHelper create() throws GeneralSecurityException {
        return new CipherHelper(Cipher.getInstance("AES/CBC/PKCS5Padding"));
    }
}
