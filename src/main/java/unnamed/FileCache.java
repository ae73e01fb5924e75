package unnamed;

import android.content.Context;

import java.io.File;

/** The SDK's cached ad files (in the app's cache folder); remove deletes one. */
public class FileCache {
    private static volatile FileCache instance;
    private final File dir;

    private FileCache(Context context) {
        dir = context.getApplicationContext().getCacheDir();
    }

    public static FileCache getInstance(Context context) {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache(context);
                }
            }
        }
        return instance;
    }

    /** Deletes the file when it is one of the cache's. */
    public boolean remove(File file) {
        return file != null && dir.equals(file.getAbsoluteFile().getParentFile()) && file.delete();
    }
}
