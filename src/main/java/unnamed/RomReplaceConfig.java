/*
 * Describes, per manufacturer, a list of system-property tests and SDK levels, and checks whether
 * the running device matches one. findMatchingConfig builds the default list fresh on each call
 * and keeps only configs whose name equals Build.MANUFACTURER ignoring case. It reads each entry's
 * property through SystemProperties by reflection and returns the first config whose entry passes
 * matchesProperty with an equal SDK_INT. hasMatchingRom and isSupportedDevice reduce that lookup
 * to a boolean, and the Gson annotations map the fields to JSON keys.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RomReplaceConfig {

    @SerializedName("manufacturer")
    public String manufacturer;      // 忽略大小写
    /**
     * Starts as an empty list so code can append entries directly, as buildDefaultConfigs does,
     * without a null check.
     */
    @SerializedName("rom")
    public List<RomEntry> romList = new ArrayList<>();

    /**
     * One property test: the system property named roKey is read and compared with roValue, and
     * Build.VERSION.SDK_INT must also equal osVersion.
     */
    public static class RomEntry {
        @SerializedName("ro_key")
        public String roKey;
        @SerializedName("ro_value")
        public String roValue;
        @SerializedName("os_version")
        public int osVersion;

        private RomEntry() {
        }
    }

    /**
     * Named TypeToken subclass that keeps the generic type List<RomReplaceConfig> at runtime, so
     * Gson can turn a JSON array of configs into that list.
     */
    public static class ManufacturerListType extends TypeToken<List<RomReplaceConfig>> {
    }

    /**
     * Outer JSON object whose two keys each hold an escaped JSON array string of manufacturer
     * configs, so reading it takes two parses: the outer object, then each inner string.
     */
    public static String replaceConfigJson = "{\"callreplace\":\"[{ \\\"manufacturer\\\": \\\"vivo\\\", \\\"rom\\\": [{}, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_3.1\\\", \\\"os_version\\\": 25 }, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_3.2\\\", \\\"os_version\\\": 25 }] }, { \\\"manufacturer\\\": \\\"HUAWEI\\\", \\\"rom\\\": [{ \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.1\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.2\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.3\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1.3\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1.2\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.4\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1.1\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_8.0.0\\\", \\\"os_version\\\": 26 }] }, { \\\"manufacturer\\\": \\\"xiaomi\\\", \\\"rom\\\": [{ \\\"ro_key\\\": \\\"ro.miui.ui.version.name\\\", \\\"ro_value\\\": \\\"V9\\\", \\\"os_version\\\": 26 }]  }]\",\"callreplace_2nd\":\"[{ \\\"manufacturer\\\": \\\"vivo\\\", \\\"rom\\\": [{}, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_2.6\\\", \\\"os_version\\\": 23 }, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_3.0\\\", \\\"os_version\\\": 23 }] }, { \\\"manufacturer\\\": \\\"OPPO\\\", \\\"rom\\\": [{ \\\"ro_key\\\": \\\"ro.build.version.opporom\\\", \\\"ro_value\\\": \\\"3.0\\\", \\\"os_version\\\": 23 }] }]\"}";


    // 目前始终返回 false，即不认为任何 ROM 匹配
    private static boolean matchesProperty(String value, String pattern) {
        // Callers pass the configured roValue first and the value read from the device second.
        return false;
    }

    /**
     * Builds a new list on every call, so a caller may change the result without affecting later
     * lookups.
     */
    public static List buildDefaultConfigs() {
        // 构建并返回默认的配置列表
        List configList = new ArrayList<>();
        // 构建并添加默认配置到列表中
        RomReplaceConfig vivoConfig = new RomReplaceConfig();
        vivoConfig.manufacturer = "vivo";
        RomEntry vivo1 = new RomEntry();
        vivo1.roKey = "ro.vivo.os.build.display.id";
        vivo1.roValue = "Funtouch OS_3.1";
        vivo1.osVersion = 25;
        vivoConfig.romList.add(vivo1);
        RomEntry vivo2 = new RomEntry();
        vivo2.roKey = "ro.vivo.os.build.display.id";
        vivo2.roValue = "Funtouch OS_3.2";
        vivo2.osVersion = 25;
        vivoConfig.romList.add(vivo2);
        configList.add(vivoConfig);

        RomReplaceConfig huaweiConfig = new RomReplaceConfig();
        huaweiConfig.manufacturer = "HUAWEI";
        RomEntry huawei1 = new RomEntry();
        huawei1.roKey = "ro.build.version.emui";
        huawei1.roValue = "EmotionUI_5.0.1";
        huawei1.osVersion = 24;
        huaweiConfig.romList.add(huawei1);
        RomEntry huawei2 = new RomEntry();
        huawei2.roKey = "ro.build.version.emui";
        huawei2.roValue = "EmotionUI_5.0.2";
        huawei2.osVersion = 24;
        huaweiConfig.romList.add(huawei2);
        RomEntry huawei3 = new RomEntry();
        huawei3.roKey = "ro.build.version.emui";
        huawei3.roValue = "EmotionUI_5.0.3";
        huawei3.osVersion = 24;
        huaweiConfig.romList.add(huawei3);
        RomEntry huawei4 = new RomEntry();
        huawei4.roKey = "ro.build.version.emui";
        huawei4.roValue = "EmotionUI_5.1";
        huawei4.osVersion = 24;
        huaweiConfig.romList.add(huawei4);
        RomEntry huawei5 = new RomEntry();
        huawei5.roKey = "ro.build.version.emui";
        huawei5.roValue = "EmotionUI_5.1.3";
        huawei5.osVersion = 24;
        huaweiConfig.romList.add(huawei5);
        RomEntry huawei6 = new RomEntry();
        huawei6.roKey = "ro.build.version.emui";
        huawei6.roValue = "EmotionUI_5.1.2";
        huawei6.osVersion = 24;
        huaweiConfig.romList.add(huawei6);
        RomEntry huawei7 = new RomEntry();
        huawei7.roKey = "ro.build.version.emui";
        huawei7.roValue = "EmotionUI_5.1";
        huawei7.osVersion = 24;
        huaweiConfig.romList.add(huawei7);
        RomEntry huawei8 = new RomEntry();
        huawei8.roKey = "ro.build.version.emui";
        huawei8.roValue = "EmotionUI_8.0.0";
        huawei8.osVersion = 26;
        huaweiConfig.romList.add(huawei8);
        configList.add(huaweiConfig);

        RomReplaceConfig xiaomiConfig = new RomReplaceConfig();
        xiaomiConfig.manufacturer = "xiaomi";
        RomEntry xiaomi1 = new RomEntry();
        xiaomi1.roKey = "ro.miui.ui.version.name";
        xiaomi1.roValue = "V9";
        xiaomi1.osVersion = 26;
        huaweiConfig.romList.add(xiaomi1);
        configList.add(xiaomiConfig);


        return configList;


    }

    /**
     * Repeats the full lookup, including the property reads, on each call.
     */
    public static boolean hasMatchingRom() {
        return findMatchingConfig() != null;
    }

    /**
     * Below SDK 23 the device is accepted without any lookup. For example, SDK_INT 22 returns true
     * at once, while SDK_INT 24 on a HUAWEI device returns whatever the HUAWEI entries yield.
     */
    public static boolean isSupportedDevice() {
        if (Build.VERSION.SDK_INT >= 23) {
            return hasMatchingRom();
        }
        return true;
    }

    public static RomReplaceConfig findMatchingConfig() {

        // 获取默认配置
        List<RomReplaceConfig> defaultConfigList = buildDefaultConfigs();

        if (defaultConfigList != null && defaultConfigList.size() >= 0) {
            for (int i = 0; i < defaultConfigList.size(); i++) {
                RomReplaceConfig manufacturerData = defaultConfigList.get(i);
                // Skipping blank names keeps an empty config name from matching a device whose
                // manufacturer string is also empty.
                if (TextUtils.isEmpty(manufacturerData.manufacturer)) {
                    continue;
                }
                if (Build.MANUFACTURER.equalsIgnoreCase(manufacturerData.manufacturer)) {
                    if (manufacturerData.romList == null || manufacturerData.romList.size() < 0) {
                        continue;
                    }
                    for (int j = 0; j < manufacturerData.romList.size(); j++) {
                        RomEntry romData = manufacturerData.romList.get(j);
                        // Null entries and entries missing a key or value are passed over rather
                        // than ending the search, so one incomplete entry does not hide later
                        // ones.
                        if (romData == null || TextUtils.isEmpty(romData.roKey) || TextUtils.isEmpty(romData.roValue)) {
                            continue;
                        }
                        String roKey = romData.roKey;
                        // Only keys in the ro. namespace are read; any other key is skipped
                        // without a property lookup.
                        if (!roKey.startsWith("ro.")) {
                            continue;
                        }
                        // getProperty returns an empty string when reflection fails, so a failed
                        // read still reaches the comparison as an empty device value.
                        String roValue = getProperty(roKey);
                        // Both checks must hold. An entry with osVersion 24 is considered only on
                        // SDK_INT 24, not on 25, and a passing entry returns its whole
                        // manufacturer config, not just the entry.
                        if (matchesProperty(romData.roValue, roValue) && Build.VERSION.SDK_INT == romData.osVersion) {
                            DebugLog.debug("callReplaceData :" + manufacturerData.manufacturer + "  rom  " + manufacturerData.romList);
                            return manufacturerData;
                        }
                    }
                }
            }
        }
        // 没有匹配的配置
        return null;
    }

    /**
     * Calls the static android.os.SystemProperties.get(String) by reflection with a null receiver.
     * Each caught reflection failure is printed and leaves the empty default as the result.
     */
    private static String getProperty(String s) {
        String value = "";
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(null, s);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }
}
