/*
 * Divides a byte count by 1024 until it drops below 1024 or reaches TB, treating negatives as 0.
 */
package unnamed;

import kotlin.Pair;

/**
 * 字节数换成 (数值, 单位), 数值保留一位小数
 */
public class SizeFormatUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static Pair<Float, String> formatSize(long bytes) {
        double value = Math.max(0, bytes);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Half-up rounding to tenths: 1536 bytes gives 1.5 and KB.
        return new Pair<>(Math.round(value * 10) / 10f, UNITS[unit]);
    }
}
