package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A memory cache of bitmaps held by references; a subclass picks the kind of reference. */
public abstract class BitmapCacheBase {
    private final Map<String, Reference<Bitmap>> map = Collections.synchronizedMap(new HashMap<>());

    public Bitmap get(String key) {
        Reference<Bitmap> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    public void put(String key, Bitmap bitmap) {
        map.put(key, toWeakReference(bitmap));
    }

    public abstract Reference<Bitmap> toWeakReference(Bitmap bitmap);
}
