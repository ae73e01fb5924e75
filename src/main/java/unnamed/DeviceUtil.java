package unnamed;

import com.blankj.utilcode.util.RomUtils;

/**
 * 设备厂商判断
 */
public class DeviceUtil {

    public static boolean isHuawei() {
        return RomUtils.isHuawei();
    }

    /** 会拦截 "添加桌面小部件" 请求 (需单独的桌面快捷方式权限) 的 ROM */
    public static boolean isRestrictedDevice() {
        return RomUtils.isXiaomi() || RomUtils.isVivo() || RomUtils.isOppo();
    }
}
