/*
 * Formats byte counts as a number and a binary unit, and offers a few file helpers: reading an
 * asset as text, deleting paths that lie within the storage root, and saving a bitmap to a file
 * and to the media store. formatSizeParts is the only formatter. formatSize, formatFileSize and
 * split pass straight through to it, and the one-argument formatSize joins its two parts using one
 * decimal.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Sizes in bytes shown as number and unit, and small file chores.
 */
public class BytesUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** {number, unit}, e.g. {"1.5", "GB"}, with the given count of decimals */
    public static String[] formatSizeParts(long bytes, int decimals) {
        // Negative counts are treated as 0 and show as "0" "B".
        double value = Math.max(bytes, 0);
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB. For example, 1610612736
        // becomes 1572864, then 1536, then 1.5 at unit 3, giving {"1.5", "GB"}. Values past 1024
        // TB stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print as a whole number with no decimals, e.g. 512 gives "512"; larger units
        // use Locale.US, so the decimal separator is always a dot.
        String number = unit == 0 ? String.valueOf((long) value) : String.format(Locale.US, "%." + decimals + "f", value);
        return new String[]{number, UNITS[unit]};
    }

    public static String[] formatSize(long bytes, int decimals) {
        return formatSizeParts(bytes, decimals);
    }

    public static String[] formatFileSize(long bytes, int decimals) {
        return formatSizeParts(bytes, decimals);
    }

    public static String[] split(long bytes, int decimals) {
        return formatSizeParts(bytes, decimals);
    }

    /** e.g. "1.5GB" */
    public static String formatSize(long bytes) {
        String[] parts = formatSizeParts(bytes, 1);
        return parts[0] + parts[1];
    }

    public static String bytesToString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /** an asset's text, "" where it can't be read */
    public static String read(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getAssets().open(assetName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with a newline and there is none at the end; readLine drops the
                // original line ends, so CRLF text comes back with LF only.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (IOException e) {
            // If reading fails partway, the text gathered so far is still returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** deletes a file, or a folder with all it holds; only inside the device's storage root (StoragePaths.rootDir) */
    public static boolean delete(String path) {
        // The canonical path is checked before anything is deleted. A path that resolves outside
        // the root, through ".." or a symlink, returns false and deletes nothing.
        return path != null && insideStorage(new File(path)) && delete(new File(path));
    }

    private static boolean insideStorage(File file) {
        try {
            // The trailing separator stops a sibling such as "/root2" from matching "/root". It
            // also means the root folder itself never passes the check.
            String root = new File(StoragePaths.rootDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. Child results are
     * ignored, so a leftover child shows up only as false for the folder. For a plain file,
     * listFiles returns null.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Writes the bitmap to fileName and puts it in the phone's picture album under the name timeStamp.
     * ignoreAlbum: only write the file.
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, boolean ignoreAlbum, String fileName,
                                            String timeStamp, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(fileName);
        File dir = file.getParentFile();
        // Missing parent folders are created; the save fails if they can't be.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 100; the PNG encoder ignores this value.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (ignoreAlbum) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp);
        // The MIME type follows the format: PNG gives image/png, and every other format gives
        // image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // The bitmap is encoded a second time into the new media-store entry; the file written
        // above stays on disk even when this step returns false.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
