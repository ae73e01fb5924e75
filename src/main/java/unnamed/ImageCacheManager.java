/*
 * Lazily creates one shared manager that holds image cache strategies, each of them a
 * GlideImageLoader. The default cache is set at construction from a string looked up through
 * AdSdkHelper. getCache returns a separately created Glide cache for the glide type and the
 * default for any other type.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.lorvaria.base.CommonApp;

public class ImageCacheManager {
    private CacheStrategy2 defaultCache;
    private CacheStrategy2 glideCache;
    private static ImageCacheManager instance;

    public interface CacheType{
        String GLIDE_TYPE = "glide";
    }



    private ImageCacheManager() {
        String type = AdSdkHelper.getString(CommonApp.getInstance().getContext(),CacheType.GLIDE_TYPE);

        if (CacheType.GLIDE_TYPE.equals(type)){
            defaultCache = new GlideImageLoader();
        }else {
            defaultCache = new GlideImageLoader();
        }
    }

    /**
     * Checks once without the lock and again inside it, so only the first caller constructs the
     * manager.
     */
    public static ImageCacheManager getInstance() {
        if (instance == null){
            synchronized (ImageCacheManager.class){
                if (instance == null){
                    instance = new ImageCacheManager();
                }
            }
        }
        return instance;
    }

    public void clearDiskCache2(Context context){

        Glide.get(context).clearDiskCache();
    }


    public CacheStrategy2 getDefaultCache() {

        return defaultCache;
    }

    /**
     * glideCache is created on the first glide request and reused after that. It is a different
     * object from defaultCache.
     */
    public CacheStrategy2 getCache(String type){

        if (CacheType.GLIDE_TYPE.equals(type)){
            if (glideCache == null){
                glideCache = new GlideImageLoader();
            }
            return glideCache;
        }
        return defaultCache;
    }
}
