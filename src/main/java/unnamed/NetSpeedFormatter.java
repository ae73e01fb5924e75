/*
 * Converts a byte rate into a display value and unit, switching units at 1024.
 */
package unnamed;

import java.util.Locale;

/**
 * 网速格式化
 */
public class NetSpeedFormatter {

    /**
     * @param bytesPerSecond 字节/秒
     * @return [数值, 单位]
     */
    public static String[] format(long bytesPerSecond) {
        if (bytesPerSecond < 0) {
            bytesPerSecond = 0;
        }
        // Examples: 1023 gives ["1023","B/s"]; 1536 gives ["1.5","KB/s"]; 3145728 gives
        // ["3.00","MB/s"]. Locale.US keeps a dot as the decimal mark, and there is no unit above
        // MB/s.
        if (bytesPerSecond < 1024) {
            return new String[]{String.valueOf(bytesPerSecond), "B/s"};
        }
        double kb = bytesPerSecond / 1024.0;
        if (kb < 1024) {
            return new String[]{String.format(Locale.US, "%.1f", kb), "KB/s"};
        }
        return new String[]{String.format(Locale.US, "%.2f", kb / 1024.0), "MB/s"};
    }
}
