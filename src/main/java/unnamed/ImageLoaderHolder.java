/*
 * Shows an image in an ImageView. The listener hears onLoadingStarted at once on the caller's
 * thread, and ImageLoaderManager fetches the bitmap on a background thread. The view update and
 * the complete or failed callback are then posted back to the main looper through the single
 * Handler the shared instance holds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.IOException;

/** Loads an image off the main thread through the app's image loader and shows it in the view. */
public final class ImageLoaderHolder {

    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ImageLoaderHolder() {
    }

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view, DisplayOptions options, ImageLoadListener listener) {
        listener.onLoadingStarted(uri, view);
        // A null or empty uri fails at once, on the caller's thread, with an IO_ERROR reason and
        // starts no background work.
        if (TextUtils.isEmpty(uri)) {
            listener.onLoadingFailed(uri, view, new FailReason(FailReason.FailType.IO_ERROR, new IOException("no image uri")));
            return;
        }
        ThreadUtils.runInBackground(() -> {
            try {
                Bitmap bitmap = ImageLoaderManager.getInstance().loadBitmap(uri);
                main.post(() -> {
                    view.setImageBitmap(bitmap);
                    listener.onLoadingComplete(uri, view, bitmap);
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onLoadingFailed(uri, view, new FailReason(FailReason.FailType.IO_ERROR, e)));
            }
        });
    }
}
