/*
 * Two stateless helpers: one resolves a package's user-visible label through PackageManager, the
 * other shows a short toast.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * App label lookup and a short toast.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppName(Context context, String packageName) {
        // A null argument and an unknown package both give the empty string, so callers cannot
        // tell the two cases apart.
        if (context == null || packageName == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
