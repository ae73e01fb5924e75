package unnamed;

import com.blankj.utilcode.util.RomUtils;

/**
 * ROM 判断
 */
public class RomChecker {

    /** 权限 SDK 有适配规则的厂商 ROM */
    public static boolean isMatchedRom() {
        return RomUtils.isXiaomi() || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo() || RomUtils.isMeizu();
    }
}
