/*
 * Reads ROM details from system properties. getRomName picks a property key by Build.MANUFACTURER
 * and reads that property; the version name, version code and brand are each cut from the
 * resulting string. getSystemProperty and logBuildFields give raw access to properties and Build
 * fields.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: Rom信息工具类
 */
public class RomUtils2 {

    private static Map romProps;

    static {
        // Keys must match Build.MANUFACTURER exactly, case included; any other maker falls back to
        // the "default" property key.
        romProps = new HashMap<>();
        //设置各个厂商ROM属性名称
        romProps.put("HUAWEI", "ro.build.version.emui");
        romProps.put("OPPO", "ro.build.version.opporom");
        romProps.put("vivo", "ro.vivo.os.build.display.id");
        romProps.put("Xiaomi", "ro.miui.ui.version.name");
        romProps.put("Meizu", "ro.build.display.id");
        romProps.put("default", "ro.build.display.id");
    }

    /**
     * 获取ROM类型
     *
     * @return rom类型
     */
    public static String getRomName() {
        String romProp = (String) romProps.get(Build.MANUFACTURER);
        romProp = TextUtils.isEmpty(romProp) ? (String) romProps.get("default") : romProp;
        // "unknown" is passed as the fallback for a missing property.
        String rom = SystemPropUtils.getProperty(romProp, "unknown");
        return rom;
    }

    /**
     * 获取当前Rom版本名称
     */
    public static String getRomVersionName() {
        try {
            String romName = getRomName();
            // There are three cases. A name containing the marker word returns the rest after
            // stripping it, and one listed manufacturer gets the whole name. Otherwise the part
            // after the first underscore is returned, so "A_12.5_x" gives "12.5", while a name
            // with no underscore throws and the catch returns the full name.
            if (romName.contains("Flyme")) {
                return romName.replace("Flyme", "").trim();
            }
            if (Build.MANUFACTURER.equals("OPPO")) {
                return getRomName();
            }
            return getRomName().split("_")[1];
        } catch (Exception e) {
            return getRomName();
        }
    }

    /**
     * 获取当前Rom版本号
     */
    public static int getRomVersionCode() {
        String romName = getRomVersionName();
        if (romName == null || romName.isEmpty()) {
            return 0;
        }
        try {
            // Keeps the text before the first dot, so "12.5" parses as 12; text that cannot be
            // parsed, such as "unknown", gives 0.
            if (romName.contains(".")) {
                romName = romName.substring(0, romName.indexOf("."));
            }
            return Integer.parseInt(romName);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取Rom品牌名称
     */
    public static String getRomBrand() {
        try {
            String romName = getRomName();
            if (romName.contains("Flyme")) {
                return "Flyme";
            }
            if (Build.MANUFACTURER.equals("OPPO")) {
                return Build.MANUFACTURER;
            }
            // Returns the part before the first underscore, for example "A" from "A_12.5"; a name
            // with no underscore comes back whole.
            return romName.split("_")[0];
        } catch (Exception e) {
            return getRomName();
        }
    }

    /**
     * 根据key获取系统属性
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is a hidden platform class reached by reflection; any failure along
            // the way returns defaultValue.
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 打印Build类所有字段与值
     */
    public static void logBuildFields() {
        Field[] fields = Build.class.getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        for (Field field : fields) {
            // Only public static final String fields are listed, one "NAME = value" line each, and
            // the ROM name is appended last.
            if (Modifier.isFinal(field.getModifiers())) {
                if (Modifier.isPublic(field.getModifiers()) && Modifier.isStatic(field.getModifiers())) {
                    if (field.getType().getSimpleName().equals("String")) {
                        try {
                            String property = (String) field.get(null);
                            sb.append(field.getName() + " = " + property + "\n");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        DebugLog.debugWithTag("RomUtils", sb.toString() + "\n" + getRomName());
    }
}
