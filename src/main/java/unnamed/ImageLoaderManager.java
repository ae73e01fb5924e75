package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image loader: an image is read from the disk cache, or fetched by the downloader and cached.
 * Call {@link #loadBitmap} off the main thread.
 */
public final class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderConfig config;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageLoaderConfig config) {
        this.config = config;
    }

    public Bitmap loadBitmap(String uri) throws IOException {
        if (config == null) {
            throw new IllegalStateException("ImageLoaderManager is not initialised");
        }
        File file = config.diskCache == null ? null : config.diskCache.get(uri);
        if (file == null) {
            try (InputStream in = config.downloader.getStream(uri)) {
                if (config.diskCache == null) {
                    return BitmapFactory.decodeStream(in);
                }
                file = config.diskCache.save(uri, in);
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
