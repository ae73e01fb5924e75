/*
 * Builds and repairs intents for an OPPO permission screen. fixOppoSafeIntent returns the intent
 * untouched unless it targets that screen's class and the activity cannot be resolved on the
 * device; then it rewrites oppo.safe to color.safecenter in both the package and class names.
 * isAnySafeCenterPermission combines the two DeviceChecks results.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class OppoSafeCenterUtils {

    public static Intent createOppoSafeIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionTopActivity");
        return intent;
    }

    public static boolean isSafeCenterAllowed() {
        return DeviceChecks.isOppoRomV3();
    }

    public static boolean isSafeCenterLocked() {
        return DeviceChecks.isOppoX9007();
    }

    public static boolean isAnySafeCenterPermission() {
        return isSafeCenterLocked() || OppoSafeCenterUtils.isSafeCenterAllowed();
    }

    public static Intent fixOppoSafeIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        ComponentName component = intent.getComponent();
        if (component == null) {
            return intent;
        }

        String className = component.getClassName();
        if (TextUtils.isEmpty(className)) {
            return intent;
        }

        if (!TextUtils.equals(className, "com.oppo.safe.permission.PermissionTopActivity")) {
            return intent;
        }

        // Without a context or a PackageManager the component cannot be checked, so the intent is
        // returned as it is.
        Context context = AppContext2.getInstance().getContext();
        if (context == null) {
            return intent;
        }

        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return intent;
        }

        ActivityInfo info = intent.resolveActivityInfo(manager, PackageManager.MATCH_DEFAULT_ONLY);
        DebugLog.debugWithTag("ActionExecutor", "-------" + component);
        // A null result means no installed activity matches the component, which triggers the
        // rename.
        if (info == null) {
            // 旧的安全中心包不存在时，换成新的包名
            String packageName = intent.getComponent().getPackageName();
            String name = intent.getComponent().getClassName();
            if (!TextUtils.isEmpty(packageName)) {
                // For example, com.oppo.safe becomes com.color.safecenter, and the class becomes
                // com.color.safecenter.permission.PermissionTopActivity.
                packageName = packageName.replace("oppo.safe", "color.safecenter");
            }
            if (!TextUtils.isEmpty(name)) {
                name = className.replace("oppo.safe", "color.safecenter");
            }
            intent.setComponent(new ComponentName(packageName, name));
            // Logs the component read before the rewrite, not the new one.
            DebugLog.debugWithTag("ActionExecutor", "-------set --- " + component);
        }
        return intent;
    }
}
