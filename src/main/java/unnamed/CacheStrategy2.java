package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** An image loader that ImageCacheManager hands out. */
public interface CacheStrategy2 {
    void loadUrl(ImageView imageView, String url, Context context);

    void loadImage(ImageView imageView, ImageRequest2 request, Context context);
}
