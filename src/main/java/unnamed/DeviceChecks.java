/*
 * Answers yes/no questions about the running device. It draws on Build fields, system properties
 * read through SystemPropUtils, and the first line of /proc/version. readKernelInfo gathers kernel
 * version, Android release, model and display build into a four-entry array that several checks
 * reuse. MODEL_LOWER and MANUFACTURER_LOWER are lowercased once at class load, and isSamsungNote
 * caches its answer in noteCache. flagEnabled is a process-wide switch that enableFlag turns on
 * and isFlagEnabled reads; nothing here turns it off.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceChecks {

    /**
     * Null until the first isSamsungNote call; a Boolean rather than a boolean so that null can
     * mean "not yet computed".
     */
    private static Boolean noteCache;

    private static final String MODEL_LOWER    = Build.MODEL.toLowerCase();

    private static final String MANUFACTURER_LOWER = Build.MANUFACTURER.toLowerCase();

    private static boolean flagEnabled;

    /**
     * Exact match ignoring case: "MI 2" and "MI 2A" pass, while a model such as "MI 2S" does not.
     */
    public static boolean isMi2Model() {
        if (Build.MODEL == null) {
            return false;
        } else if (Build.MODEL.equalsIgnoreCase("MI 2")
                || Build.MODEL.equalsIgnoreCase("MI 2A")) {
            return true;
        }
        return false;
    }

    /**
     * The manufacturer must equal "zte", but the model only has to contain "zte u985".
     */
    public static boolean isZteU985() {
        return MANUFACTURER_LOWER.equals("zte")
                && MODEL_LOWER.contains("zte u985");
    }

    public static boolean isHuaweiKernel2() {
        String[] info = readKernelInfo();
        if (info[2].toLowerCase().contains("huawei")) {
            String[] kernelVerArray = info[0].split("\\.");
            if (kernelVerArray != null && kernelVerArray.length > 0) {
                if (Integer.parseInt(kernelVerArray[0]) == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void enableFlag() {
        flagEnabled = true;
    }

    /**
     * Entries start as the literal "null". The third whitespace-separated token of the
     * /proc/version line is the kernel version: "Linux version 4.14.117-perf ..." gives
     * "4.14.117-perf". An exception while reading the file also skips the Build fields, so all
     * four entries can stay "null".
     */
    public static String[] readKernelInfo() {
        String[] result = new String[] {"null", "null", "null", "null"};
        try {
            // 1. kernel version
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 8192);
            String temp = reader.readLine();
            String[] versionArray = temp.split("\\s+");
            if (versionArray.length > 2) {
                result[0] = versionArray[2];
            }
            reader.close();
            // 2. android version
            result[1] = Build.VERSION.RELEASE;
            // 3. device model
            result[2] = Build.MODEL;
            // 4. rom version
            result[3] = Build.DISPLAY;
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public static boolean isEmotionUi() {
        // Compares the brand string from RomUtils2 exactly with "EmotionUI".
        return TextUtils.equals(RomUtils2.getRomBrand(), "EmotionUI");
    }

    public static boolean isEmui23() {
        // The property default does not match, so a device without ro.build.version.emui returns
        // false. isEmui30 and isEmui31 do the same for "EmotionUI_3.0" and "EmotionUI_3.1".
        String romVersionStr = SystemPropUtils.getSystemProperty("ro.build.version.emui", "unkonw");
        if (null != romVersionStr && romVersionStr.equalsIgnoreCase("EmotionUI_2.3")) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean isEmui30() {
        String romVersionStr = SystemPropUtils.getSystemProperty("ro.build.version.emui", "unkonw");
        if (null != romVersionStr && romVersionStr.equalsIgnoreCase("EmotionUI_3.0")) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean isEmui31() {
        String romVersionStr = SystemPropUtils.getSystemProperty("ro.build.version.emui", "unkonw");
        if (null != romVersionStr && romVersionStr.equalsIgnoreCase("EmotionUI_3.1")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGioneeE6() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // Both the model and the brand must match exactly, ignoring case; isGioneeX817 does the
        // same for "X817".
        if (null != model && model.equalsIgnoreCase("E6") && null != brand && brand.equalsIgnoreCase("GiONEE")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGioneeX817() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        if (null != model && model.equalsIgnoreCase("X817") && null != brand && brand.equalsIgnoreCase("GiONEE")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGalaxyTabP1000() {
        return MODEL_LOWER.equalsIgnoreCase("gt-p1000");
    }

    public static boolean isGalaxyTabS5830i() {
        return MODEL_LOWER.equalsIgnoreCase("gt-s5830i");
    }

    public static boolean isHtc() {
        // Substring match on the lowercased brand, so any brand containing "htc" passes; isMoto,
        // isOnePlus, isOppo and isVivo work the same way.
        return Build.BRAND.toLowerCase().contains("htc");
    }
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        try {
            // True when the model entry from readKernelInfo contains "huawei" or the manufacturer
            // equals "huawei". If that evaluation throws, a substring check on the manufacturer
            // decides instead.
            if (readKernelInfo()[2].toLowerCase().contains("huawei")
                    || manufacturer == null
                    || manufacturer.equalsIgnoreCase("huawei")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (manufacturer.contains("huawei")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isHuaweiP6() {
        // Needs both isHuawei and an exact model of "huawei p6-u06".
        return isHuawei() && MODEL_LOWER.equalsIgnoreCase("huawei p6-u06");
    }

    public static boolean isM5Note() {
        if (Build.BRAND == null) {
            return false;
        } else if (Build.BRAND.toLowerCase().equals("m5 note")) {
            return true;
        }
        return false;
    }
    public static boolean isMeizu() {
        if (Build.BRAND != null && Build.BRAND.toLowerCase().equals("meizu")) {
            return true;
        }
        return false;
    }

    public static boolean isMoto() {
        return Build.BRAND.toLowerCase().contains("moto");
    }

    public static boolean isNexus5() {
        return null != Build.MODEL && Build.MODEL.equalsIgnoreCase("Nexus 5");
    }

    public static boolean isOnePlus() {
        return Build.BRAND.toLowerCase().contains("oneplus");
    }
    public static boolean isOppo() {
        return Build.BRAND.toLowerCase().contains("oppo");
    }
    public static boolean isOppoRomV3() {
        // The OPPO ROM property looks like "V3.0.0". The part before the first dot must be "v"
        // followed by a number of at least 3: "V3.0.0" gives 3 and true, "V2.1" gives false. A
        // bare "V" or a non-numeric suffix returns false.
        String romVersionStr = SystemPropUtils.getSystemProperty("ro.build.version.opporom", "unkonw");
        String brand = Build.BRAND;
        if (null != romVersionStr && null != brand) {
            if (brand.toLowerCase().equalsIgnoreCase("oppo")) {
                // romvesion = V{版本号}.其他数据
                String[] versionArray= romVersionStr.split("\\.");
                if (null != versionArray && versionArray.length >= 1) {
                    if (versionArray[0].toLowerCase().startsWith("v")) {
                        int versionInt;

                        if (versionArray[0].length() < 2) {
                            return false;
                        }
                        try {
                            versionInt = Integer.parseInt(versionArray[0].substring(1, versionArray[0].length()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }

                        return versionInt >= 3;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isOppoX9007() {
        String[] devInfo = DeviceChecks.readKernelInfo();
        if (devInfo != null && devInfo.length >= 3) {
            String version = devInfo[2];
            // Uses the model entry from readKernelInfo: an OPPO brand and a model containing
            // "x9007" are both required.
            return isOppo() && version.toLowerCase().contains("x9007");
        } else {
            return true;
        }
    }

    public static boolean isSamsung() {
        return MANUFACTURER_LOWER.contains("samsung");
    }

    public static boolean isSamsungNote() {
        if (noteCache == null) {
            // The (?i) flag lets the lowercased model still match, so "sm-n9005" matches
            // "SM-N900.*" and gives true.
            noteCache = MODEL_LOWER.matches("(?i)(SM-N900|SM-N750).*") ;
        }
        return noteCache;
    }
    public static boolean isSonyAndroid7() {
        // Sony brand, ignoring case, on API level 24 (Android N) or higher.
        return Build.BRAND.equalsIgnoreCase("sony") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
    public static boolean isVivo() {
        return Build.BRAND.toLowerCase().contains("vivo");
    }

    public static boolean isVivoRomV25() {
        try {
            // 只有手机厂商时vivo且当ro.vivo.rom.version >= v2.5, 或者为v3.0
            String romVersionStr = SystemPropUtils.getSystemProperty("ro.vivo.rom.version", "unkonw");
            String brand = Build.BRAND;
            if (null != romVersionStr && null != brand) {
                if (brand.toLowerCase().equalsIgnoreCase("vivo")) {
                    // romvesion = rom_(主版本.子版本) -> rom_2.5.1
                    String[] versionArray = romVersionStr.split("\\_");
                    if (versionArray.length >= 2) {
                        if (versionArray[0].toLowerCase().startsWith("rom")) {
                            // 取主版本与子版本
                            String[] subVerArray = versionArray[1].split("\\.");
                            if (subVerArray.length >= 2) {
                                int main = Integer.parseInt(subVerArray[0]);
                                int sub = Integer.parseInt(subVerArray[1]);

                                if (main < 2) {
                                    return false;
                                } else if (main == 2) {
                                    if (sub >= 5) {
                                        return true;
                                    }
                                    return false;
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
