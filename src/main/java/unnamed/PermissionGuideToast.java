/*
 * Shows one reused Toast with a custom layout that holds guide text together with this app's name
 * and icon, both looked up through PackageManager. The Toast is built on the first showGuideToast
 * call and kept in a static field; later calls only replace the text in tips_tv1 and show it
 * again. Every Context comes from PermissionManager.getInstance().getContext(), which must return
 * a non-null context before the first call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.test.rommatch.R;

/**
 * 引导提示
 */

public class PermissionGuideToast {

    /**
     * Shared across all calls and never reset, so the app name and icon are read only once, when
     * the Toast is first built.
     */
    private static Toast guideToast = null;

    /**
     * 根据包名获取应用的图标
     */
    private static Drawable getAppIcon(Context context, String packageName) {
        // Returns null for a null argument or a package that cannot be found; the ImageView then
        // shows no image.
        if (context == null || packageName == null) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据包名获取应用的名称
     */
    private static String getAppName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The cast expects a String label; any other CharSequence throws ClassCastException,
            // which the catch turns into null.
            String packageNameS = (String) pm.getApplicationLabel(info);
            return packageNameS;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 显示引导提示toast
     *
     * @param text 要显示的文字
     */
    public static void showGuideToast(String text) {

        if (guideToast == null) {
            View toastView = LayoutInflater.from(PermissionManager.getInstance().getContext()).inflate(R.layout.activity_permission_guide, null);

            String appName = getAppName(PermissionManager.getInstance().getContext(), PermissionManager.getInstance().getContext().getPackageName());
            Drawable appIcon = getAppIcon(PermissionManager.getInstance().getContext(), PermissionManager.getInstance().getContext().getPackageName());

            TextView tips1 = (TextView) toastView.findViewById(R.id.tips_tv1);
            TextView tips2 = (TextView) toastView.findViewById(R.id.tips_tv2);
            TextView tips3 = (TextView) toastView.findViewById(R.id.app_name_tv);
            ImageView tips4 = (ImageView) toastView.findViewById(R.id.app_icon_iv);

            tips1.setText(text);
            // The second line of text is always cleared.
            tips2.setText("");
            tips3.setText(appName);
            tips4.setImageDrawable(appIcon);


            guideToast = new Toast(PermissionManager.getInstance().getContext());
            WindowManager winManager = (WindowManager) PermissionManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
            // Anchored to the bottom with a vertical offset of 50 dp converted to pixels.
            guideToast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dp2px(50));

            guideToast.setDuration(Toast.LENGTH_LONG);
            guideToast.setView(toastView);
            guideToast.show();

        } else {

            // Reuses the inflated view; only the first text changes, while gravity, duration, app
            // name and icon keep their first values.
            TextView textView = (TextView) guideToast.getView().findViewById(R.id.tips_tv1);
            textView.setText(text);
            guideToast.show();
        }
    }

}
