/*
 * Holds the disk cache and downloader that ImageLoaderManager reads on every load, and Builder
 * collects them before build() fixes them in final fields. After build a downloader is always
 * present, but the disk cache may stay null.
 */
package unnamed;

import android.content.Context;

/**
 * Set-up of {@link ImageLoaderManager}: its disk cache and downloader.
 */
public class ImageLoaderConfig {

    final FileDiskCache diskCache;
    final AppImageDownloader downloader;

    private ImageLoaderConfig(Builder builder) {
        diskCache = builder.diskCache;
        // With no downloader set, a default AppImageDownloader is made from the application
        // context the Builder captured.
        downloader = builder.downloader != null ? builder.downloader : new AppImageDownloader(true, builder.context);
    }

    public static class Builder {

        private final Context context;
        private FileDiskCache diskCache;
        private AppImageDownloader downloader;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder diskCache(FileDiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder imageDownloader(AppImageDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
