/*
 * Rounds decimals half-up into plain, non-scientific strings.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class NumberFormatter {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static String format(double value, int scale) {
        // valueOf uses the double's shortest decimal text, so 2.675 at scale 2 gives "2.68". NaN
        // or infinity throws NumberFormatException.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
