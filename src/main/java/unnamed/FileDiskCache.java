/*
 * Stores downloaded image data as files in one folder, one file per address, and finds them again.
 * Each file is named by the MD5 of its address. save streams the data into a temporary file and
 * then renames it into place. Because get only accepts an existing regular file under the final
 * name, it never sees a partly written temporary file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Image files cached in one folder, one file per image address (named by its MD5).
 */
public class FileDiskCache {

    private final File dir;

    public FileDiskCache(File dir) {
        this.dir = dir;
    }

    private File fileFor(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            // %032x pads the digest to 32 hex digits, so a hash with leading zero bits still gives
            // a fixed-length name.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the name is the hex of String.hashCode, so different addresses can
            // share a file.
            return new File(dir, Integer.toHexString(uri.hashCode()));
        }
    }

    /** The cached file for the address, or null. */
    public File get(String uri) {
        File file = fileFor(uri);
        return file.isFile() ? file : null;
    }

    public File save(String uri, InputStream in) throws IOException {
        // The folder is created on first save; if it can be neither found nor made, the call fails
        // before reading the stream.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = fileFor(uri);
        File tmp = new File(file.getPath() + ".tmp");
        // The input stream is read to its end but not closed here; closing it is left to the
        // caller.
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // The rename makes the complete file appear in one step. On failure the temporary copy is
        // deleted and no file is left under the final name by this call.
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
        return file;
    }
}
