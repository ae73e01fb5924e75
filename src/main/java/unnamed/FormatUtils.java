package unnamed;

import com.blankj.utilcode.util.ConvertUtils;

/** Sizes for people: bytes as B, KB, MB or GB with the given decimals. */
public class FormatUtils {
    public static String formatSize(long bytes, int precision) {
        return ConvertUtils.byte2FitMemorySize(Math.max(0, bytes), precision);
    }
}
