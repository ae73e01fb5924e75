package unnamed;

import android.content.Context;

/**
 * 本应用的包名, 以及随它安装的副包名 (无则为 null)
 */
public class SelfPackageInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getSecondaryPackage(Context context) {
        return null;
    }
}
