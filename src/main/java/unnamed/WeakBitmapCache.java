/*
 * Bitmap cache variant whose toWeakReference wraps each bitmap in a WeakReference, so the garbage
 * collector can reclaim it once nothing else refers to it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakBitmapCache extends BitmapCacheBase {
    @Override
    public Reference<Bitmap> toWeakReference(Bitmap bitmap) {
        return new WeakReference<Bitmap>(bitmap);
    }
}
