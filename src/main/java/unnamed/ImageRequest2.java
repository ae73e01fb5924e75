/*
 * Wraps one ImageOptions object that describes an image load. The request only stores it, and
 * getOptions returns that same object, so later changes to its fields are seen through the
 * request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/** What to load into an image view (one source of the options), at what size, with which caches and placeholders. */
public class ImageRequest2 {

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The source fields (url, uri, file, bytes, bitmap, drawable, resourceId) sit side by side,
     * and nothing here picks among them. Both caches default to enabled, and the Integer fields
     * use null to mean unset.
     */
    public static class ImageOptions {
        public String url;
        public Uri uri;
        public File file;
        public byte[] bytes;
        public Bitmap bitmap;
        public Drawable drawable;
        public Integer resourceId;
        public Size size;
        public boolean memoryCacheEnabled = true;
        public boolean diskCacheEnabled = true;
        public Integer placeholderResId;
        public Drawable placeholderDrawable;
        public Integer errorResId;
        public Drawable errorDrawable;
    }

    private final ImageOptions options;

    public ImageRequest2(ImageOptions options) {
        this.options = options;
    }

    public ImageOptions getOptions() {
        return options;
    }
}
