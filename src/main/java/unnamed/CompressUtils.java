/*
 * Deflates a byte array in one call with java.util.zip and returns the zlib stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/** zlib compression. */
public class CompressUtils {

    /** The data deflated at the given level (0-9). */
    public static byte[] compress(byte[] data, int level) {
        Deflater deflater = new Deflater(level);
        deflater.setInput(data);
        deflater.finish();
        // The starting capacity of half the input plus 16 is only a guess; the stream grows as
        // needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
        byte[] buf = new byte[4096];
        // finish() must come before this loop or finished() never turns true. Each pass writes at
        // most 4096 bytes.
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        // end releases the deflater's native memory.
        deflater.end();
        return out.toByteArray();
    }
}
