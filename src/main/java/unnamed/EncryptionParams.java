/*
 * Mutable holder pairing a SecretKey with the byte array field iv, each stored as passed.
 */
package unnamed;

import javax.crypto.SecretKey;

public final class EncryptionParams {
    public SecretKey key;
    public byte[] iv;

    public EncryptionParams(SecretKey secretKey, byte[] bytes) {
        this.key = secretKey;
        this.iv = bytes;
    }
}
