package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Reads a value stored under an id in an APK's signing block (APK Signature Scheme v2), as channel tools write it. */
public final class FileContentReader {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private FileContentReader() {
    }

    /** The value under id as UTF-8 text, or null when the file has no such value. */
    public static String readString(File apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // end of central directory: the last record that starts with its signature (a comment may follow it)
            for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xffff); eocd--) {
                file.seek(eocd);
                if (Integer.reverseBytes(file.readInt()) != 0x06054b50) {
                    continue;
                }
                file.seek(eocd + 16);
                long cdOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                ByteBuffer footer = read(file, cdOffset - 24, 24);
                long blockSize = footer.getLong();
                if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI || blockSize > cdOffset) {
                    return null;
                }
                ByteBuffer pairs = read(file, cdOffset - blockSize, (int) blockSize - 24);
                while (pairs.remaining() >= 12) {
                    long pairLength = pairs.getLong();
                    int pairId = pairs.getInt();
                    byte[] value = new byte[(int) pairLength - 4];
                    pairs.get(value);
                    if (pairId == id) {
                        return new String(value, StandardCharsets.UTF_8);
                    }
                }
                return null;
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
