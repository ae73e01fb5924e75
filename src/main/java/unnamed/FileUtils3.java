/*
 * Static file-system helpers: recursive deletion, size totals, reading a file into a string,
 * appending lines to a log file, and writing a Bitmap to a path, optionally adding it to the media
 * store. The methods share no state; deleteDirectory builds on deleteFile and on itself, getSize
 * on getSizeFiltered, and logToFile on appendToFile. In readFileToString, ensureDirWithEmptyFile,
 * saveImageToGallery and appendToFile, exceptions are caught and printed instead of thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils3 {

    public static boolean deleteDirectory(String path) {
        // Appending the separator lets a path given with or without a trailing separator name the
        // same directory.
        String s = File.separator;
        if (!path.endsWith(s)) {
            path = path + s;
        }

        File file = new File(path);
        // A missing path or a regular file returns false without deleting anything.
        if ((!file.exists()) || (!file.isDirectory())) {
            return false;
        }

        boolean res = true;
        File[] files = file.listFiles();
        // A null listing, which listFiles returns on an I/O error, skips straight to deleting the
        // directory itself.
        if (files != null) {
            // Children are deleted depth-first; the first failure stops the walk and leaves the
            // remaining entries in place.
            for (File f : files) {
                if (f.isFile()) {
                    res = deleteFile(f.getAbsolutePath());
                    if (!res) {
                        break;
                    }
                } else {
                    res = deleteDirectory(f.getAbsolutePath());
                    if (!res) {
                        break;
                    }
                }
            }
        }

        if (!res) {
            return false;
        }

        // Reached only after every child is gone, since File.delete fails on a non-empty
        // directory.
        return file.delete();
    }

    public static boolean deleteFile(String fullPath) {
        // Null, empty or whitespace-only paths return false; a path that does not exist also
        // returns false instead of counting as already deleted.
        if (fullPath == null || "".equals(fullPath.trim())) {
            return false;
        }

        File file = new File(fullPath);
        if (file.exists()) {
            return file.delete();
        }

        return false;
    }

    /**
     * 返回拆分后的最后一段
     */
    public static String getFileName(String url) {
        // Splits with the decoded regex and returns the last piece; String.split drops trailing
        // empty strings, so input that splits into only empty strings gives a zero-length array
        // and the method returns null. url must not be null.
        String[] arr = url.split(StringDecoder.decode(""));
        if (arr != null && arr.length > 0) {
            return arr[arr.length - 1];
        }

        return null;
    }

    /**
     * 计算某个文件(夹)大小 （字节）
     */
    public static long getSize(File f) {
        // A null filter makes listFiles return every child, so this totals the whole tree.
        return getSizeFiltered(f, null);
    }

    /**
     * 计算某个文件(夹)大小 （字节）
     */
    public static long getSizeFiltered(File f, FilenameFilter filter) {
        long size = 0;

        // A null or missing file counts as 0 bytes.
        if ((f == null) || (!f.exists())) {
            return 0;
        }

        // Files contribute their length, and directories add up their filtered children
        // recursively, so a subdirectory the filter rejects is skipped with all its contents; for
        // example, a directory holding a 100-byte file and a 200-byte file totals 300.
        if (!f.isDirectory()) {
            size = f.length();
        } else {
            File[] children = f.listFiles(filter);
            if (children != null) {
                for (File child : children) {
                    size += getSizeFiltered(child, filter);
                }
            }
        }

        return size;

    }

    /**
     * 确保指定文件夹存在，并在其中创建指定的空文件
     *
     * @param dir 需要确保存在的文件夹
     */
    public static void ensureDirWithEmptyFile(String dir) {
        File directory = new File(dir);
        if (!directory.exists()) {
            // The mkdirs result is ignored; if creation failed, createNewFile below throws and the
            // exception is only printed.
            directory.mkdirs();
        }
        // The file name is decoded by StringDecoder; a file that already exists is left untouched.
        File emptyFile = new File(dir, StringDecoder.decode(""));
        if (!emptyFile.exists()) {
            try {
                emptyFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将文件转换为字符串
     */
    public static String readFileToString(String filePath) {

        // Stays empty for a directory or a file that cannot be opened; when reading fails partway,
        // the lines read so far are returned.
        String str = "";
        File file = new File(filePath);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (!file.isDirectory()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // Uses the platform default charset, and every line, including the last, gets a
                // trailing newline, so a file without a final newline gains one.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    str += line + "\n";
                }
            } catch (Exception e) {
                Log.d(StringDecoder.decode(""), e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return str;
    }

    /**
     * 保存图片
     */
    public static void saveBitmap(Bitmap bitmap, String bitName, Bitmap.CompressFormat format) {
        // Creates missing parent directories and the file, then compresses at quality 100 into it;
        // lossless formats such as PNG ignore the quality value.
        FileOutputStream fileOutputStream = null;
        try {
            try {
                File file = new File(bitName);
                if (!file.exists()) {
                    try {
                        File parentFile = file.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fileOutputStream = new FileOutputStream(bitName);
                bitmap.compress(format, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // A null stream means opening the FileOutputStream failed, so there is nothing to
                // flush or close and the method returns quietly.
                if (fileOutputStream == null) {
                    return;
                }
            }
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static void saveImageToGallery(final Context context,
                                          Bitmap bitmap, boolean enableShortToast,
                                          String absoluteUrl,
                                          String imageTitle,
                                          Bitmap.CompressFormat compressFormat) {
        final File fileUrl = new File(absoluteUrl);
        try {
            // getParentFile returns null for a path with no directory part; the resulting
            // exception is caught and printed, and the write still goes ahead.
            File parentFile = fileUrl.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            if (!fileUrl.exists()) {
                fileUrl.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            // Only a FileNotFoundException from opening the stream ends the method early.
            fos = new FileOutputStream(fileUrl);
            boolean result = bitmap.compress(compressFormat, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The toast appears only when compress succeeds and enableShortToast is true, but the
            // media-store insert and broadcast below run either way.
            if (result) {
                if (enableShortToast) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }

            try {
                // Adds the saved file to MediaStore under imageTitle with a null description; a
                // missing file is printed and the broadcast still goes out.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), fileUrl.getAbsolutePath(), imageTitle, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Builds a Uri from a decoded prefix plus the absolute path and sends it as the data
            // of a broadcast whose action is also decoded.
            Uri uri = Uri.parse(StringDecoder.decode("") + fileUrl.getAbsolutePath());
            context.sendBroadcast(new Intent(StringDecoder.decode(""), uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void appendToFile(String path, String log) {
        File f = new File(path);
        // A failed createNewFile is only logged; opening the FileOutputStream below also creates
        // the file when its directory exists.
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        BufferedWriter output = null;
        try {
            // Opens in append mode with the default charset, writes log followed by the platform
            // line separator, and closes in finally, so each call adds one line.
            output = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(f, true)
            ));
            output.write(log, 0, log.length());
            output.newLine();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
    }

    public static void logToFile(String path, String log) {
        // Prefixes the timestamp and a space, so log "started" is written as the timestamp, a
        // space, then "started".
        log = LogTimestamp.getTimestamp() + " " + log;
        appendToFile(path, log);
    }

}
