package unnamed;

import com.blankj.utilcode.util.FileIOUtils;

/** Reads a text file. */
public class FileUtils {
    /** The file's text, or "" when it cannot be read. */
    public static String readText(String path) {
        String text = FileIOUtils.readFile2String(path);
        return text != null ? text : "";
    }
}
