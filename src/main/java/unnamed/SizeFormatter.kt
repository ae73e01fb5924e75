/*
 * Splits a byte count into a number string and a 1024-based unit, stopping at TB; formatSize joins
 * the two without a space.
 */
package unnamed

import java.util.Locale

/**
 * 文件大小格式化(1024 进制)
 */
object SizeFormatter {

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** [数值, 单位], 如 ["12.3", "MB"] */
    fun splitSize(size: Long): Array<String> {
        var value = size.coerceAtLeast(0L).toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        // Bytes print whole, larger units with one decimal: 500 gives 500 and B, 1536 gives 1.5
        // and KB.
        val number = if (unit == 0) value.toLong().toString() else String.format(Locale.US, "%.1f", value)
        return arrayOf(number, UNITS[unit])
    }

    fun formatSize(size: Long): String {
        val arr = splitSize(size)
        return arr[0] + arr[1]
    }
}
