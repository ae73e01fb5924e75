/*
 * Puts animations and images into Lottie views and plain image views, using Lottie for animation
 * JSON or ZIP data and Glide for everything else. The entry points choose a path by input type. An
 * Integer goes to Glide. A string ending in .json or .zip is played by Lottie from its URL on
 * infinite repeat. Any other string is loaded by Glide, and GIF URLs get source-data disk caching.
 * Success and failure are reported to an AnimationCallback through Lottie's listeners or Glide's
 * RequestListener. The image paths check the hosting Activity first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorvaria.base.CommonApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class AnimationLoader {

    /**
     * Suffixes are compared against the lowercased source, so "anim.JSON" and "anim.json" both
     * match.
     */
    private static final String ZIP_SUFFIX = ".zip";
    private static final String JSON_SUFFIX = ".json";
    private static final String GIF_SUFFIX = ".gif";

    /**
     * Same as loadAnimationWithCallback with no callback, so the outcome is not reported.
     */
    public static void loadAnimation(LottieAnimationView animationView, String url, String fallbackUrl) {
        loadAnimationWithCallback(animationView, url, fallbackUrl, null);
    }

    /**
     * A non-empty url always wins and is played as a looping Lottie animation. Only when url is
     * null or empty does Glide load fallbackUrl into the same view. The callback may be null, and
     * every branch checks it before calling.
     */
    public static void loadAnimationWithCallback(LottieAnimationView animationView, String url,
                                                 String fallbackUrl, AnimationCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            playAnimationFromUrlWithListeners(animationView, url, composition -> {
                if (callback != null) {
                    callback.success();
                }
            }, throwable -> {
                if (callback != null) {
                    callback.error();
                }
            });
        } else {
            // IMMEDIATE asks Glide to schedule this request ahead of normal-priority ones.
            Glide.with(animationView.getContext())
                    .load(fallbackUrl)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                      DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.success();
                            }
                            // Returning false lets Glide go on and set the drawable on the view.
                            // Returning true would mean the listener had handled the result
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.error();
                            }
                            // Returning false lets Glide apply its own failure handling after the
                            // callback has been told.
                            return false;
                        }
                    })
                    .into(animationView);
        }
    }

    /**
     * A null context counts as destroyed, an Activity is judged by isDestroyed(), and any other
     * context, such as the application, counts as alive.
     */
    private static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
             return ((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Same as loadAssetWithRepeat with repeat switched on.
     */
    public static void loadAsset(Context context, LottieAnimationView view, Object assetName) {
        loadAssetWithRepeat(context, view, assetName, true);
    }

    /**
     * An Integer is treated as a resource id and handed to Glide. Anything else is turned into an
     * asset name with toString() and parsed synchronously by Lottie on the calling thread. Any
     * exception thrown on the way is printed and swallowed, so the view keeps its previous
     * content.
     */
    public static void loadAssetWithRepeat(Context context, LottieAnimationView view,
                                           Object assetName, boolean repeat) {
        try {

            if(assetName instanceof Integer)
            {
                Glide.with(context).load(assetName).into(view);
            }
            else {
                String assetStr = assetName.toString();
                if (!TextUtils.isEmpty(assetStr) && view != null) {
                    // The asset is read through the application context from CommonApp, not
                    // through the context argument.
                    LottieResult<LottieComposition> assetResult =
                            LottieCompositionFactory.fromAssetSync(CommonApp.getInstance().getAppContext(), assetStr);

                    // When repeat is false, the view keeps whatever repeat count it already had.
                    if (repeat) {
                        view.setRepeatCount(LottieDrawable.INFINITE);
                    }
                    view.setComposition(assetResult.getValue());
                    view.playAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as playAnimationFromUrlWithListeners with no listeners.
     */
    public static void playAnimationFromUrl(LottieAnimationView lottieAnimationView, String url) {
        playAnimationFromUrlWithListeners(lottieAnimationView, url, null, null);
    }

    /**
     * Does nothing when url is empty or the view is null. setFailureListener replaces any earlier
     * failure listener. Composition-loaded listeners are added to the view's set, so they pile up
     * across calls on the same view.
     */
    public static void playAnimationFromUrlWithListeners(LottieAnimationView lottieAnimationView, String url,
                                                        LottieOnCompositionLoadedListener compositionLoaderListener,
                                                        LottieListener<Throwable> exceptionListener) {
        if (!TextUtils.isEmpty(url) && lottieAnimationView != null) {
            lottieAnimationView.setAnimationFromUrl(url);
            if (exceptionListener != null) {
                lottieAnimationView.setFailureListener(exceptionListener);
            }
            if (compositionLoaderListener != null) {
                lottieAnimationView.addLottieOnCompositionLoadedListener(compositionLoaderListener);
            }
            // These run right after the asynchronous load starts. Lottie queues playback until the
            // composition arrives, so the order against setAnimationFromUrl does not matter.
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Returns early for a null or destroyed Activity context, an empty url or a null view. A URL
     * ending in .gif in any case uses DiskCacheStrategy.DATA, which caches the downloaded source
     * bytes rather than transformed results. Other URLs use Glide's default caching.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) {
            return;
        }
        if (!TextUtils.isEmpty(url) && imageView != null) {
            if (url.toLowerCase().endsWith(GIF_SUFFIX)) {
                RequestOptions gifOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).load(url).apply(gifOptions).into(imageView);
            } else {
                Glide.with(context).load(url).into(imageView);
            }
        }
    }

    public static void loadAnimationOrImage(Context context, LottieAnimationView animationView, Object source) {
        if (isContextDestroyed(context)) {
            return;
        }

        if(source instanceof Integer)
        {
            Glide.with(context).load(source).into(animationView);
            return;
        }
        String sourceStr = source.toString();
        if (!TextUtils.isEmpty(sourceStr) && animationView != null) {
            // The JSON and ZIP branches do the same thing, because setAnimationFromUrl accepts
            // both forms. The split only separates animations from plain images.
            if (sourceStr.toLowerCase().endsWith(JSON_SUFFIX)) {
                animationView.setAnimationFromUrl(sourceStr);
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            } else if (sourceStr.toLowerCase().endsWith(ZIP_SUFFIX)) {
                animationView.setAnimationFromUrl(sourceStr);
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            } else {
                // LottieAnimationView is an ImageView, so any non-animation URL can fall through
                // to Glide on the same view.
                loadImage(context, animationView, sourceStr);
            }
        }
    }

    public static void loadImageWithFallback(Context context, ImageView imageView, String url, int fallbackResId) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            if (url.toLowerCase().endsWith(GIF_SUFFIX)) {
                RequestOptions gifOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).load(url).apply(gifOptions).into(imageView);
            } else {
                RequestOptions options = new RequestOptions()
                        .error(fallbackResId)
                        .fallback(fallbackResId);
                Glide.with(context).load(url).apply(options).into(imageView);
            }
        }
    }

    /**
     * Starts a Lottie network load and drops the returned task. The fetch is only for its effect
     * on Lottie's URL-keyed composition cache, which a later load of the same url can use.
     */
    public static void preloadAnimation(String url) {
        LottieCompositionFactory.fromUrl(CommonApp.getInstance().getContext(), url);
    }

    /**
     * Runs on a background thread through TaskRunner. It opens a GET request, quietly stops on any
     * non-200 reply, and then branches on the response Content-Type.
     */
    private static void loadAnimationFromNetwork(LottieAnimationView animationView, String url) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlConnection = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // A non-null error stream means the server sent an error body. This is treated
                    // the same as a non-200 code.
                    if (connection.getErrorStream()!= null
                            || connection.getResponseCode()!= HttpURLConnection.HTTP_OK) {
                        return;
                    }

                    String contentType = connection.getContentType();
                    if (contentType.contains("application/x-zip-compressed")) {
                        InputStream inputStream = connection.getInputStream();
                        final ZipInputStream zipStream = new ZipInputStream(inputStream);
                        // A null cache key keeps this composition out of Lottie's cache. The zip
                        // stream, input stream and connection are closed only inside the success
                        // listener, after the composition has been built from them.
                        LottieCompositionFactory.fromZipStream(zipStream, null).addListener(
                                new LottieListener<LottieComposition>() {
                                    @Override
                                    public void onResult(LottieComposition result) {
                                        animationView.setComposition(result);
                                        animationView.setRepeatCount(LottieDrawable.INFINITE);
                                        animationView.playAnimation();

                                        try {
                                            zipStream.close();
                                            inputStream.close();
                                            connection.disconnect();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    } else if (contentType.contains("application/zip")) {
                        // Here the connection only served to learn the content type. Lottie
                        // downloads the url again on its own, and this connection is closed
                        // straight away.
                        animationView.setAnimationFromUrl(url);
                        animationView.setRepeatCount(LottieDrawable.INFINITE);
                        animationView.playAnimation();
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the outcome of loadAnimationWithCallback, whether it came from Lottie's listeners
     * or from Glide's.
     */
    public interface AnimationCallback {
        void success();
        void error();
    }
}
