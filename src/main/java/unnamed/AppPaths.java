package unnamed;

import android.os.Environment;

/**
 * The app's folders on shared storage (its own Android/data folder, which needs no storage permission).
 */
public final class AppPaths {

    public static final String IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/com.lorvaria.cleaner/cache/images";

    private AppPaths() {
    }
}
