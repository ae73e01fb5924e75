package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** The stages of an image load by {@link ImageLoaderHolder}. */
public interface ImageLoadListener {
    void onLoadingStarted(String uri, View view);

    void onLoadingFailed(String uri, View view, FailReason failReason);

    void onLoadingComplete(String uri, View view, Bitmap bitmap);

    void onLoadingCancelled(String uri, View view);
}
