/*
 * Tracks bitmaps held by the parent LruCache under string ids, while a synchronized list records
 * each successfully put bitmap in insertion order. removeOldest pops the head of that list, and
 * remove and clear keep the list in step with the cache. createReference supplies weak references,
 * and sizes are counted in bytes.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BitmapLruCache extends LruCache {
    private final List<Bitmap> recyclableBitmaps;

    public BitmapLruCache(int sizeLimit) {
        super(sizeLimit);
        this.recyclableBitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());
    }

    @Override
    public boolean put(String id, Bitmap value) {
        boolean putResult = super.put(id, value);
        if (putResult) {
            recyclableBitmaps.add(value);
        }
        return putResult;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    public int sizeOf(Bitmap data) {
        // A bitmap with 400 row bytes and height 100 counts as 40000.
        return data.getRowBytes() * data.getHeight();
    }

    @Override
    public void clear() {
        recyclableBitmaps.clear();
        super.clear();
    }

    @Override
    public Bitmap removeOldest() {
        // Throws IndexOutOfBoundsException when no bitmap is tracked.
        return recyclableBitmaps.remove(0);
    }

    @Override
    public Bitmap remove(String imageUri) {
        final Bitmap bitmap = super.get(imageUri);
        if (bitmap != null) {
            recyclableBitmaps.remove(bitmap);
        }
        return super.remove(imageUri);
    }
}
