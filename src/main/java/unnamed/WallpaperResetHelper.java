/*
 * Detects and launches this app's LiveWallpaperService as the live wallpaper. The check compares
 * the current wallpaper's service class name and package, ignoring case, with this app's;
 * shouldReport just returns that result. The launch sends an intent that carries the service's
 * ComponentName and asks for a result.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.wallpaper.LiveWallpaperService;

public class WallpaperResetHelper {
    public static String resetWallpaperTag;

    /**
     * 返回当前是否为重置壁纸
     */
    public static boolean isResetWallpaperActive(Context mContext) {
        WallpaperManager wpm = WallpaperManager.getInstance(mContext);
        if (wpm == null) return false;
        WallpaperInfo wallpaperInfo = wpm.getWallpaperInfo();
        // getWallpaperInfo returns null for a static wallpaper, so only a live wallpaper can
        // match.
        return wallpaperInfo != null && mContext != null && LiveWallpaperService.class.getName().equalsIgnoreCase(wallpaperInfo.getServiceName()) &&
                mContext.getPackageName().equalsIgnoreCase(wallpaperInfo.getPackageName());
    }

    /**
     * 每日上报: 重置壁纸是否在用
     */
    public static boolean shouldReport(Context context) {
        return isResetWallpaperActive(context);
    }

    /**
     * 启动重置壁纸
     */
    public static void startResetWallpaper(Activity activity, int requestCode) {
        startService(activity, LiveWallpaperService.class, requestCode);
    }

    private static void startService(Activity activity, Class<?> c, int requestCode) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), new ComponentName(activity, c));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // If the launch throws, the calling activity still sets RESULT_OK as its result.
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
