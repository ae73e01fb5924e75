/*
 * Computes message digests and writes them as text: each byte is split into high and low four-bit
 * halves, and each half is looked up in a fixed sixteen-entry table. String and byte-array inputs
 * go through bytesToString. fileHash instead maps the whole file into memory, digests it and
 * formats the result with Md5Util.toHex. The digest algorithm name comes from StringDecoder.a in
 * every method.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {

    /**
     * Indexed by a nibble value from 0 to 15, so entry i is the text for half-byte i. byteToString
     * reads two entries for each byte.
     */
    private static final String[] nibbleStrings = new String[]{
            StringDecoder.a("HQ=="), StringDecoder.a("HA=="), StringDecoder.a("Hw=="), StringDecoder.a("Hg=="),
            StringDecoder.a("GQ=="), StringDecoder.a("GA=="), StringDecoder.a("Gw=="), StringDecoder.a("Gg=="),
            StringDecoder.a("FQ=="), StringDecoder.a("FA=="), StringDecoder.a("TA=="), StringDecoder.a("Tw=="),
            StringDecoder.a("Tg=="), StringDecoder.a("SQ=="), StringDecoder.a("SA=="), StringDecoder.a("Sw==")
    };


    /**
     * Uses the platform default charset for getBytes. Because result is set to origin before the
     * digest, any failure returns the input unchanged, not null.
     */
    public static String hash(String origin) {
        String result = null;
        try {
            result = origin;
            MessageDigest md = MessageDigest.getInstance(StringDecoder.a("YHcB"));
            result = bytesToString(md.digest(result.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the String overload, any failure here returns null.
     */
    public static String hash(byte[] origin) {
        try {
            return bytesToString(MessageDigest.getInstance(StringDecoder.a("YHcB")).digest(origin));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            ret.append(byteToString(bytes[i]));
        }
        return ret.toString();
    }

    // 高四位和低四位分别查表
    private static String byteToString(byte b) {
        // Widens the signed byte into the range 0 to 255. For example, byte -1 becomes 255, which
        // gives d1 = 15 and d2 = 15. Byte 58 gives d1 = 3 and d2 = 10.
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return nibbleStrings[d1] + nibbleStrings[d2];
    }


    /**
     * 获取文件的摘要值
     *
     * @param file 文件
     * @return 摘要字符串
     */
    public static String fileHash(File file) {
        String value = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Maps the full file length read-only, so the digest covers every byte without reading
            // it into a heap array.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.a("YHcB"));
            digest.update(byteBuffer);
            value = Md5Util.toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The stream closes in finally on every path, and any earlier exception leaves value
            // null.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

}
