/*
 * Resolves an image request to a bitmap in three steps: quick-setting icon urls first, then app
 * icon urls, then the base image loader. For a setting url whose type matches one of six named
 * constants, a bundled mipmap is decoded; any other type is looked up through AppUtils3 as a
 * setting icon. An app icon url is reduced to a package name, and that app's icon is used. Each
 * step returns null when it does not apply, which passes the request on to the next step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorvaria.cleaner.R;

import java.io.IOException;

public class QuickSettingIconLoader extends BaseImageLoader {
    /**
     * Type keys compared with the type parsed from a setting icon url. PLACEHOLDER_TYPE has no
     * branch of its own in loadSettingIcon.
     */
    public static final String PLACEHOLDER_TYPE = StringDecoder.decode("");
    public static final String WIFI_TYPE = StringDecoder.decode("");
    public static final String BLUETOOTH_TYPE = StringDecoder.decode("");
    public static final String CALLING_TYPE = StringDecoder.decode("");
    public static final String DATA_TYPE = StringDecoder.decode("");
    public static final String SETTING_TYPE = StringDecoder.decode("");
    public static final String INSTALL_TYPE = StringDecoder.decode("");

    /**
     * readFromCache goes to the base loader. Without a context, both icon lookups return null and
     * load falls back to the base loader.
     */
    public QuickSettingIconLoader(boolean readFromCache, Context context) {
        super(readFromCache);
        this.context = context;
    }

    /**
     * Returns null for a missing context, request, url or type, and for any url that is not a
     * setting icon url, so that load moves on to the next step.
     */
    private Bitmap loadSettingIcon(ImageRequest request) {
        if (context == null) {
            return null;
        }

        if (request == null) {
            return null;
        }

        String url = request.getUrl();
        if (url == null || TextUtils.isEmpty(url)) {
            return null;
        }

        if (IconUrls.isSettingIconUrl(url)) {
            String pkg = IconUrls.getSettingIconType(url);
            if (pkg == null || TextUtils.isEmpty(pkg)) {
                return null;
            }

            // Constants are compared in order and the first match wins. A type that matches none
            // of them goes to the final else branch.
            if (pkg.equals(WIFI_TYPE)) {
                int id = R.mipmap.icon_wifi;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                return bitmap;
            } else if (pkg.equals(CALLING_TYPE)) {
                int id = R.mipmap.icon_calling;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                return bitmap;
            } else if (pkg.equals(DATA_TYPE)) {
                int id = R.mipmap.icon_data;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                return bitmap;
            } else if (pkg.equals(BLUETOOTH_TYPE)) {
                int id = R.mipmap.icon_bluetooth;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                return bitmap;
            } else if (pkg.equals(SETTING_TYPE)) {
                int id = R.mipmap.icon_setting;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                return bitmap;
            } else if (pkg.equals(INSTALL_TYPE)) {
                int id = R.mipmap.icon_install;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                return bitmap;
            } else {
                // Types without a bundled icon are looked up through AppUtils3, and the Drawable
                // is converted to a Bitmap.
                Drawable drawable = AppUtils3.getSettingIcon(context, pkg);
                return BitmapUtils.drawableToBitmap(drawable);
            }
        }
        return null;
    }

    /**
     * Uses the same null guards as loadSettingIcon, but handles only app icon urls, taking the
     * package name from the url.
     */
    private Bitmap loadAppIcon(ImageRequest request) {
        if (context == null) {
            return null;
        }

        if (request == null) {
            return null;
        }

        String url = request.getUrl();
        if (url == null || TextUtils.isEmpty(url)) {
            return null;
        }

        if (IconUrls.isAppIconUrl(url)) {
            String pkg = IconUrls.getAppIconPackage(url);
            if (pkg == null || TextUtils.isEmpty(pkg)) {
                return null;
            }

            Drawable drawable = AppUtils3.getAppIcon(context, pkg);
            return BitmapUtils.drawableToBitmap(drawable);
        }
        return null;
    }

    /**
     * Only when both icon lookups return null does the request reach the base loader, which may
     * throw IOException.
     */
    @Override
    public Bitmap load(ImageRequest request) throws IOException {
        Bitmap bitmap = loadSettingIcon(request);
        if (bitmap == null) {
            bitmap = loadAppIcon(request);
        }
        if (bitmap == null) {
            bitmap = super.load(request);
        }
        return bitmap;
    }

    private Context context;
}
