/*
 * Copies a native library out of the app's APK files to a file on disk, as the installer that
 * NativeLibraryLoader calls. installLibrary locates the entry with findLibraryEntry, which scans
 * the base APK and then any split APKs for lib/<abi>/<name> in the given ABI order. It then
 * streams the entry into destination with copyStream, making up to MAX_RETRIES attempts. The
 * ZipFile carried inside ZipLibrary stays open until installLibrary's finally block closes it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.getkeepsafe.relinker.MissingLibraryException;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryExtractor implements NativeLibraryLoader.LibraryInstaller {
    /**
     * Every retry loop here uses retry++ < MAX_RETRIES, so each runs at most five times.
     */
    private static final int MAX_RETRIES = 5;
    private static final int BUFFER_SIZE = 4096;

    /**
     * Ignores null and swallows IOException, so closing in a finally block cannot replace the
     * attempt's own outcome.
     */
    private void closeQuietly(Closeable it) {
        if (it != null) {
            try {
                it.close();
            } catch (IOException e) {
                // Do nothing.
            }
        }
    }

    /**
     * Copies until read returns -1 and returns the number of bytes written. installLibrary
     * compares this count with the file length to detect a short write.
     */
    private long copyStream(InputStream from, OutputStream to) throws IOException {
        byte buf[] = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while (true) {
            read = from.read(buf);
            if (read == -1) {
                break;
            }
            to.write(buf, 0, read);
            total += read;
        }
        to.flush();
        return total;
    }

    /**
     * Returns the first match in APK order, then ABI order, so earlier ABIs in abis take
     * precedence. Returns null when no APK contains the entry.
     */
    private ZipLibrary findLibraryEntry(Context context, String[] abis, String mappedLibName, LoaderLogger logger) {

        final String[] apks;
        apks = getApkPaths(context);
        ZipFile zipFile = null;
        for (String apk : apks) {
            // Opening each APK is retried up to five times when it throws IOException.
            int retry = 0;
            while (retry++ < MAX_RETRIES) {
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            if (zipFile != null) {
                retry = 0;
                // On the first hit the method returns with the ZipFile still open, because
                // extraction reads from it afterwards.
                while (retry++ < MAX_RETRIES) {
                    for (String abi : abis) {
                        final String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + mappedLibName;
                        logger.log("Looking for %s in APK %s...", entryPath, apk);
                        final ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            return new ZipLibrary(zipFile, entry);
                        }
                    }
                }
                // An APK without the entry is closed before the next path is tried.
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Get all potential APK paths.
     */
    private String[] getApkPaths(Context context) {
        // On Lollipop and later, split APK paths are placed after the base sourceDir, so the base
        // APK is always searched first.
        final ApplicationInfo appInfo = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (appInfo.splitSourceDirs != null && appInfo.splitSourceDirs.length != 0) {
                final String[] apks = new String[appInfo.splitSourceDirs.length + 1];
                apks[0] = appInfo.sourceDir;
                System.arraycopy(appInfo.splitSourceDirs, 0, apks, 1, appInfo.splitSourceDirs.length);
                return apks;
            }
        }
        return new String[]{appInfo.sourceDir};
    }

    @Override
    public void installLibrary(Context context, String[] abis, String mappedLibName, File destination, LoaderLogger logger) {
        ZipLibrary zipLibrary = null;
        InputStream fileIn = null;
        FileOutputStream fileOut = null;
        FileDescriptor fd;

        try {
            zipLibrary = findLibraryEntry(context, abis, mappedLibName, logger);
            // A missing entry ends the install with MissingLibraryException after the finally
            // block runs.
            if (zipLibrary == null) {
                throw new MissingLibraryException(mappedLibName);
            }

            int retry = 0;
            while (retry++ < MAX_RETRIES) {
                // The library is in the APK, extract it...
                logger.log("Found %s! Extracting...", mappedLibName);

                try {
                    if (!destination.exists()) {
                        // If the file cannot be created, this attempt is counted and skipped. An
                        // IOException from createNewFile is caught by the outer catch below and
                        // also uses up one attempt.
                        if (!destination.createNewFile()) {
                            continue;
                        }
                    }

                    try {
                        fileIn = zipLibrary.zipFile.getInputStream(zipLibrary.zipEntry);
                        // FileOutputStream truncates an existing file, so a retry overwrites the
                        // previous partial copy instead of appending to it.
                        fileOut = new FileOutputStream(destination);
                        fd = fileOut.getFD();

                        final long totalBytes = copyStream(fileIn, fileOut);
                        // sync forces the written bytes to storage before the length is read back.
                        fd.sync();

                        final long entryLength = destination.length();

                        // A mismatch, for example 8192 bytes copied but 4096 reported on disk,
                        // makes the loop retry the whole copy.
                        if (totalBytes != entryLength) {
                            continue;
                        }
                    } catch (FileNotFoundException e) {
                        continue;
                    } catch (IOException e) {
                        continue;
                    } finally {
                        // Both streams are closed on every attempt, whether it succeeds, fails or
                        // retries.
                        closeQuietly(fileIn);
                        closeQuietly(fileOut);
                    }

                    // Grants read and execute to all users. setWritable(true) uses its owner-only
                    // default, so only the owner can write.
                    destination.setReadable(true, false);
                    destination.setExecutable(true, false);
                    destination.setWritable(true);
                    return;
                } catch (IOException ignored) {
                }
            }

            // Reached only after all five attempts fail. No exception is thrown here, so the
            // method returns normally.
            logger.log("FATAL! Couldn't extract the library from the APK!");
        } finally {
            // Closes the ZipFile opened in findLibraryEntry on success, on failure and when
            // MissingLibraryException is thrown.
            if (zipLibrary != null) {
                try {
                    if (zipLibrary.zipFile != null) {
                        zipLibrary.zipFile.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Pairs an entry with the open ZipFile it came from, because reading the entry's data needs
     * both.
     */
    public static class ZipLibrary {
        public ZipEntry zipEntry;
        public ZipFile zipFile;

        public ZipLibrary(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}
