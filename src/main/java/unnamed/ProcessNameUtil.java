/*
 * Finds the current process name by reading /proc/self/cmdline and caches it in a static field, so
 * later calls skip the file once a value is cached.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessNameUtil {

    public static final String INTERNAL_SYNC_TAG = "sync.utils.internal";

    /**
     * Public and mutable; once it is non-null, getProcessName returns it without reading the file
     * again.
     */
    public static String cachedProcessName;

    @NonNull
    public static String getProcessName() {
        if (cachedProcessName != null) {
            return cachedProcessName;
        }
        FileInputStream cmdlineReader = null;
        try {
            cmdlineReader = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // read() returns 0 at the NUL that ends the first argument and -1 at end of file, so
            // the loop keeps only the first argument, capped at 256 bytes.
            while ((b = cmdlineReader.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                ProcessNameUtil.cachedProcessName = new String(buffer, 0,
                        len, "UTF-8");
            }
        } catch (Throwable e) {
            // Any failure caches an empty name, so later calls return that without trying the file
            // again.
            ProcessNameUtil.cachedProcessName = "";
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cachedProcessName;
    }
}
