/*
 * Empties the app's own internal cache folder, deleting every file and subfolder but keeping the
 * folder itself; self is false only for the top call. Failed deletes are ignored.
 */
package unnamed;

import java.io.File;

/**
 * 清空应用缓存目录（切换配置、重启前）
 */
public class CacheCleaner2 {

    public static void clear() {
        delete(AppUtils3.getAppContext().getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
