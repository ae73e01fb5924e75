/*
 * Hashes a string with MD5 and writes the 128-bit digest as a base-36 string, which is shorter
 * than hex.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5哈希散列
 */
public class Md5Hasher implements StringHasher {

    private final static String ALGORITHM = "MD5";
    private final static int RADIX = 36;

    private byte[] md5Digest(byte[] bytes) {
        byte[] digest = null;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(ALGORITHM);
            md.update(bytes);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
        }
        return digest;
    }

    @Override
    public String hash(String content) {
        // getBytes() uses the platform default charset, so the same text can hash differently on
        // systems whose default charset differs.
        byte[] hash = md5Digest(content.getBytes());
        // The digest bytes are read as a signed two's-complement number. Leading zeros are not
        // padded, so the length of the result varies.
        BigInteger bi = new BigInteger(hash);
        // 取绝对值。
        bi = bi.abs();
        // 缩短长度，压缩为36进制的字符串。
        return bi.toString(RADIX);
    }

}
