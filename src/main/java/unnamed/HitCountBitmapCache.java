/*
 * A bitmap cache that also counts how often each stored bitmap is read. The counts feed
 * evictLeastHit, which picks the bitmap with the fewest reads.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HitCountBitmapCache extends h02 {
    /**
     * Keyed by the Bitmap object rather than by the cache key, so a bitmap stored under two keys
     * shares one counter.
     */
    private final Map<Bitmap, Integer> hitCounts = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public HitCountBitmapCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean result = super.put(key, value);
        if (result) {
            // A bitmap starts at zero hits, but only when the superclass accepted it.
            hitCounts.put(value, 0);
        }
        return result;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }

    @Override
    public int sizeOf(Bitmap value) {
        // Byte size is row bytes times height. For example, a 100×100 ARGB_8888 bitmap is 400 ×
        // 100 = 40,000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public void clear() {
        hitCounts.clear();
        super.clear();
    }

    @Override
    public Bitmap evictLeastHit() {
        Bitmap leastHit = null;
        Integer leastCount = null;
        Set<Map.Entry<Bitmap,Integer>> entrySet =hitCounts.entrySet();
        // Iterating a synchronizedMap's view needs a manual lock on the map. Without it, a
        // concurrent put could break the loop.
        synchronized (hitCounts){
            for (Map.Entry<Bitmap,Integer> entry : entrySet) {
                if (leastHit == null) {
                    leastHit = entry.getKey();
                    leastCount = entry.getValue();
                }else {
                    Integer count = entry.getValue();
                    // A strict comparison means ties keep the first entry found in HashMap order.
                    // On an empty map, leastHit stays null and null is returned.
                    if (count < leastCount) {
                        leastHit = entry.getKey();
                        leastCount = count;
                    }
                }
            }
        }
        hitCounts.remove(leastHit);
        return leastHit;
    }

    @Override
    public Bitmap get(String key) {
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            Integer count = hitCounts.get(bitmap);
            if (count != null) {
                hitCounts.put(bitmap,count + 1);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap remove(String key) {
        // Uses super.get so that finding the bitmap to un-track does not count as a hit.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            hitCounts.remove(bitmap);
        }
        return super.remove(key);
    }
}
