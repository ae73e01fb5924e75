/*
 * Loads images into ImageViews with Glide, either from a plain URL or from an ImageRequest2 whose
 * options pick one source plus size, cache, placeholder and error settings. Both methods bind
 * requests to the application context. A missing context, URL, request, options or source makes a
 * method return early.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide加载器实现
 */
public class GlideImageLoader implements CacheStrategy2 {

    /**
     * 从URL加载图片
     *
     * @param imageView 目标ImageView
     * @param url       图片URL
     * @param context   上下文
     */
    @Override
    public void loadUrl(ImageView imageView, String url, Context context) {
        if (!TextUtils.isEmpty(url) && context != null) {
            // With the application context, the request follows the application's lifetime rather
            // than an activity's, so stopping an activity does not cancel it.
            Glide.with(context.getApplicationContext())
                .load(url)
                .into(imageView);
        }
    }

    /**
     * 使用完整配置加载图片
     *
     * @param imageView 目标ImageView
     * @param request   图片请求封装类
     * @param context   上下文
     */
    @Override
    public void loadImage(ImageView imageView, ImageRequest2 request, Context context) {
        if (imageView == null || request == null || context == null) {
            return;
        }

        ImageRequest2.ImageOptions options = request.getOptions();
        if (options == null) {
            return;
        }

        RequestBuilder<Drawable> builder = null;
        // Only one source is used, in the order url, uri, file, non-empty bytes, bitmap, drawable,
        // resourceId; e.g. options with both url and file load the url.
        if (options.url != null) {
            builder = Glide.with(context.getApplicationContext()).load(options.url);
        } else if (options.uri != null) {
            builder = Glide.with(context.getApplicationContext()).load(options.uri);
        } else if (options.file != null) {
            builder = Glide.with(context.getApplicationContext()).load(options.file);
        } else if (options.bytes != null && options.bytes.length > 0) {
            builder = Glide.with(context.getApplicationContext()).load(options.bytes);
        } else if (options.bitmap != null) {
            builder = Glide.with(context.getApplicationContext()).load(options.bitmap);
        } else if (options.drawable != null) {
            builder = Glide.with(context.getApplicationContext()).load(options.drawable);
        } else if (options.resourceId != null) {
            builder = Glide.with(context.getApplicationContext()).load(options.resourceId);
        } else {
            // With no source set, nothing is loaded and the view keeps its current image.
            return;
        }

        ImageRequest2.Size size = options.size;
        if (size != null) {
            builder.override(size.width, size.height);
        }

        // Caching is turned off only when its flag is false; otherwise Glide's defaults apply.
        if (!options.memoryCacheEnabled) {
            builder.skipMemoryCache(true);
        }

        if (!options.diskCacheEnabled) {
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // For both placeholder and error images, a resource id takes precedence over a drawable.
        if (options.placeholderResId != null) {
            builder.placeholder(options.placeholderResId.intValue());
        } else if (options.placeholderDrawable != null) {
            builder.placeholder(options.placeholderDrawable);
        }

        if (options.errorResId != null) {
            builder.error(options.errorResId.intValue());
        } else if (options.errorDrawable != null) {
            builder.error(options.errorDrawable);
        }

        if (builder != null) {
            builder.into(imageView);
        }
    }
}
