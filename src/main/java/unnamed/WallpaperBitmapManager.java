package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The phone's static wallpaper as a screen-sized bitmap, drawn under the live wallpaper's ball.
 * Read from WallpaperManager (the built-in wallpaper when the current one may not be read), kept in memory.
 */
public class WallpaperBitmapManager {
    private static final WallpaperBitmapManager INSTANCE = new WallpaperBitmapManager();

    private volatile Bitmap cachedBitmap;

    private WallpaperBitmapManager() {
    }

    public static WallpaperBitmapManager getInstance() {
        return INSTANCE;
    }

    /** Reads the wallpaper once. */
    public synchronized void init(Context context) {
        if (cachedBitmap == null) {
            cachedBitmap = load(context);
        }
    }

    /** Reads the wallpaper again (it may have changed). */
    public void refresh(Context context) {
        Bitmap bitmap = load(context);
        synchronized (this) {
            cachedBitmap = bitmap;
        }
    }

    /** The kept bitmap, or null before {@link #init}. */
    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    /** The kept bitmap, read first if needed. */
    public Bitmap getWallpaperBitmap() {
        init(Utils.getApp());
        return cachedBitmap;
    }

    private static Bitmap load(Context context) {
        int width = Math.max(1, ScreenUtils.getScreenWidth());
        int height = Math.max(1, ScreenUtils.getScreenHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        WallpaperManager manager = WallpaperManager.getInstance(context);
        Drawable drawable;
        try {
            drawable = manager.getDrawable();
        } catch (RuntimeException e) {
            // reading another app's wallpaper needs the storage permission
            drawable = null;
        }
        if (drawable == null) {
            drawable = manager.getBuiltInDrawable();
        }
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // centre crop to the screen
            float scale = Math.max((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
            int w = Math.round(drawable.getIntrinsicWidth() * scale);
            int h = Math.round(drawable.getIntrinsicHeight() * scale);
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
