/*
 * Reads the OS build display string to derive a two-digit version number and answers version
 * questions from it. getFlymeVersion is the single source: it returns -1 when the string lacks
 * "flyme" or cannot be parsed, and the checks build on that value. hasMeizuSecurity adds a
 * reflection probe on android.os.Build, guarded by the 30 to 40 range check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 魅族版本检测
 */

public class FlymeChecker {

    private boolean isFlyme3x() {
        // True for versions 30 through 40 inclusive, so both -1 and 41 give false.
        int flymeVersion = getFlymeVersion();
        if (30 <= flymeVersion && 40 >= flymeVersion) {
            return true;
        } else {
            return false;
        }
    }

    private PackageInfo findUserPackage(Context context) {
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> pis = pm.getInstalledPackages(0);
        for (int i = 0; i < pis.size(); i++) {
            final PackageInfo pi = pis.get(i);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }
            context.getPackageName().equals(pi.packageName);
        }
        return null;
    }

    public static int getFlymeVersion() {
        final String displayId = android.os.Build.DISPLAY;
        if (TextUtils.isEmpty(displayId) || !displayId.toLowerCase().contains("flyme")) {
            return -1;
        }
        // Example: a display string of "Flyme 6.2.0A" becomes "Flyme6.2.0A" and splits into
        // "flyme6", "2" and "0a", which yields 6 * 10 + 2 = 62. A non-digit in either place
        // throws, and the catch turns that into -1.
        String numberInBrand = displayId.replace(" ", "");
        int result = 0;
        try {
            final String[] msgArr = numberInBrand.toLowerCase().split("\\.");
            if (2 > msgArr.length) {
                return -1;
            }
            result = Integer.valueOf(msgArr[0].substring(msgArr[0].length() - 1)) * 10;
            result += Integer.valueOf(numberInBrand.toLowerCase().split("\\.")[1].substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    public static boolean isFlymeVersionAtLeast(int expect) {
        int flymeVersion = getFlymeVersion();
        if (-1 == flymeVersion) {
            return false;
        }
        return (flymeVersion >= expect);
    }

    /**
     * 判断flyme版本是否至少为4.0
     * 传入负数时，实际调用获取到的FlymeVersion进行判断！
     *
     * @return FlymeVersion>=40时=true
     */
    public static boolean isFlymeVersionAtLeast40(int FlymeVersionNum) {
        // A negative argument, such as -1, makes the method read the device version itself. If
        // that read also gives -1, the result is false.
        if (FlymeVersionNum < 0) {
            FlymeVersionNum = getFlymeVersion();
        }
        return (FlymeVersionNum >= 40);
    }

    /**
     * 判断设备是否是Flyme机型
     * 先判断getFlymeVersion()不为-1再调用{@link #isFlymeVersionAtLeast40(int)} 判断大于4.0
     *
     * @return 获取到的FlymeVersion>=40时=true
     */
    public static boolean isFlyme() {
        int FlymeVersionNum = getFlymeVersion();
        if (-1 == FlymeVersionNum) {
            return false;
        }
        return isFlymeVersionAtLeast40(FlymeVersionNum);
    }

    /**
     * 是否拥有魅族安全中心
     */
    public boolean hasMeizuSecurity() {
        if (!isFlyme3x()) {
            return false;
        }
        try {
            Class<?> buildClazz = Class.forName("android.os.Build");
            // The field is looked up on android.os.Build by reflection. If the field is absent,
            // the lookup throws and the method gives false. Because the field is read as a static,
            // the argument passed to get is ignored.
            Field ibeaconField = buildClazz.getField("MeizuSecurity");
            ibeaconField.setAccessible(true);
            ibeaconField.get(buildClazz);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
